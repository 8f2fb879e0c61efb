/*
 * Handles the activity's Clash events by updating the shared running flag, network callback
 * registration, view-model state and the header countdown. A stop clears the flag, unregisters the
 * callback, sets state 0, cancels the countdown singleton, marks the pay state false and
 * re-renders the node name in a new coroutine. A start sets the flag, formats the stored member
 * expiry, starts a countdown on a header view and then registers the callback.
 */
package com.selderix.acc.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.clash.ClashManager
import app.core.AppHelper
import app.core.CountdownTimer
import app.core.UserSession
import kotlinx.coroutines.launch

fun MainActivity.handleClashEvent(event: BaseVPNActivity.Event) {
    event.let {
        when (it) {
            BaseVPNActivity.Event.ClashStop -> {
                MyApplication.clashRunning = false
                ClashManager.unregisterNetworkCallback()
                clashViewModel.setState(0)
                CountdownTimer.getInstance().cancel()
                // A stop the user did not tap for shows the disconnected layout too.
                vpnViewModel.payStateLiveData.setValue(false)
                lifecycleScope.launch { renderSsrName() }
            }

            BaseVPNActivity.Event.ClashStart -> {
                MyApplication.clashRunning = true
                val countdownStr = AppHelper.formatter.formatDateTime(UserSession.getStringConfig("member_expiry_at"))
                // A missing is_guest defaults to 0, so an unset value gets the member layout.
                val isGuest = UserSession.getIntConfig("is_guest", 0) == 1

                val targetView = if (isGuest) {
                    binding?.headerBinding?.title
                } else {
                    binding?.headerBinding?.headerText
                }
                // No countdown is started when formatDateTime returns null.
                if (countdownStr != null) {
                    startCountdown(countdownStr, targetView!!, memberLevel)
                }
                ClashManager.registerNetworkCallback()
            }

            BaseVPNActivity.Event.ClashSucceed -> {
                Log.d("clash------", "调用了Succeed()方法")
            }

            else -> {}
        }
    }
}
