/*
 * Suspends until an activity result arrives. It registers a launcher under requestKey with the
 * given lifecycle, runs beforeLaunch, and then launches the contract; the callback resumes the
 * coroutine with the result.
 */
package com.selderix.acc.ui

import androidx.activity.result.contract.ActivityResultContract
import com.selderix.acc.outside.util.ActivityResultLifecycle
import kotlin.coroutines.suspendCoroutine

suspend fun BaseVPNActivity.launchForResult(
    requestKey: String,
    lifecycle: ActivityResultLifecycle,
    contract: ActivityResultContract<Any?, Any?>,
    input: Any?,
    beforeLaunch: () -> Unit
): Any? = suspendCoroutine {
    val launcher = this.activityResultRegistry.register(
        requestKey,
        lifecycle,
        contract,
        ActivityResultCallbackImpl(it)
    )
    beforeLaunch.invoke()
    launcher.launch(input)
}
