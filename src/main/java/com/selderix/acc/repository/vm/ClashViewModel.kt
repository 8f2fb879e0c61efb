/*
 * Holds proxy state as StateFlows and starts or stops the VPN service through ClashRepository. The
 * subscription link is kept in step with the repository by a collector started in init. startClash
 * checks the active profile, asks for VPN permission through the caller's ActivityResultRegistry
 * when the repository returns a request, and reports back through the caller's callbacks. All work
 * runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.selderix.acc.repository.vm

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.outside.util.ActivityResultLifecycle
import com.selderix.acc.outside.util.withProfile
import com.selderix.acc.repository.ClashRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ClashViewModel(private val repository: ClashRepository) : ViewModel() {


    private val tag: String = "ClashViewModel"
    private val nodeName: MutableStateFlow<String> = MutableStateFlow("自动匹配最快网络")
    private val subscriptionLink: MutableStateFlow<String> = MutableStateFlow("")
    private val mode: MutableStateFlow<String> = MutableStateFlow("Rule")
    /**
     * Starts at 0. It is written only through setState and read through getStateFlow.
     */
    private val _state: MutableStateFlow<Int> = MutableStateFlow(0)

    // 只读StateFlow，供外部观察
    val nodeNameFlow: StateFlow<String> = nodeName.asStateFlow()
    val subscriptionLinkFlow: StateFlow<String> = subscriptionLink.asStateFlow()
    val modeFlow: StateFlow<String> = mode.asStateFlow()
    private val stateFlow: StateFlow<Int> = _state.asStateFlow()

    /**
     * collectLatest runs for the ViewModel's lifetime, so subscriptionLink always holds the latest
     * value emitted by repository.status().
     */
    init {
        viewModelScope.launch {
            repository.status().collectLatest {
                subscriptionLink.value = it//订阅链接
            }

        }
    }

    fun getStateFlow(): StateFlow<Int> {
        return stateFlow
    }

    fun getTag(): String {
        return tag
    }

    fun setState(value: Int) {

        _state.value = value
    }

    /**
     * Both callbacks run on viewModelScope's coroutine after the profile check. errorCall runs
     * only when there is no imported profile. successCall runs only when the VPN start needs no
     * permission or permission was granted.
     */
    fun startClash(
        registry: ActivityResultRegistry,
        errorCall: () -> Unit,
        successCall: () -> Unit
    ) {
        viewModelScope.launch {
            // A null result or a false imported takes the error branch, so no VPN start is attempted.
            val active = withProfile { queryActive() }
            if (active != null && active.imported) {
                // A non-null return is the permission request that must be shown before the VPN
                // can start.
                val vpnRequest = repository.startOrPrepareVpn()
                try {
                    // 非空时需先请求VPN授权
                    if (vpnRequest != null) {
                        // AtomicInteger(0).getAndIncrement() returns 0, so the key is "0" on every
                        // call.
                        val requestKey: String = AtomicInteger(0).getAndIncrement().toString()
                        val activityResultLifecycle = ActivityResultLifecycle()
                        // Suspends until the registered launcher delivers its ActivityResult.
                        val result = activityResultLifecycle.execute<ActivityResult> { event, result ->
                            suspendCoroutine { cont ->
                                val activityResultLauncher = registry.register(
                                    requestKey, event, ActivityResultContracts.StartActivityForResult()
                                ) {
                                    // Resumes the suspended coroutine with the ActivityResult from
                                    // the permission screen.
                                    cont.resume(it)
                                }
                                result()
                                activityResultLauncher.launch(vpnRequest)
                            }
                        }
                        // On RESULT_OK the VPN is started again and successCall
                        // runs only when permission was granted. A cancelled dialog calls neither
                        // callback.
                        if (result.resultCode == Activity.RESULT_OK) {
                            // Called a second time now that permission is granted.
                            repository.startOrPrepareVpn()
                            successCall()
                        }
                    } else {
                        successCall()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Stores a flag in shared preferences so other code can see that the subscription
                // failed to load. errorCall follows 50 ms later.
                SPUtils.getInstance().put("subLinkLoadFail", true)
                delay(50)
                errorCall()
            }
        }
    }

    /**
     * Launched without waiting, so the service may still be running when this returns.
     */
    fun stopClash() {
        viewModelScope.launch {
            repository.stopService()
        }

    }

}
