/*
 * Bridges an activity-result callback to a suspended coroutine, resuming that coroutine with
 * whatever result is delivered.
 */
package com.selderix.acc.ui

import androidx.activity.result.ActivityResultCallback
import kotlin.Result
import kotlin.coroutines.Continuation

internal class ActivityResultCallbackImpl(private val continuation: Continuation<Any?>) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {

        continuation.resumeWith(Result.success(result))
    }
}
