/*
 * Mirrors the Clash view model's state flow onto the main screen header, switching status text,
 * ripple animation and badge background on each emission.
 */
package com.selderix.acc.ui

import com.selderix.acc.R
import kotlinx.coroutines.flow.collectLatest

suspend fun observeClashViewModelState(activity: MainActivity) {
    // collectLatest drops unfinished handling when a newer state arrives; a null binding makes
    // each update a no-op.
    activity.clashViewModel.getStateFlow().collectLatest {
        // Only 1 shows connected; any other value shows disconnected.
        if (it == 1) {
            activity.binding?.headerBinding?.actionText?.text = activity.getString(R.string.status_connected)
            activity.binding?.headerBinding?.ripple?.startRippleAnimation()
            activity.binding?.headerBinding?.badge?.background =
                activity.resources.getDrawable(R.mipmap.bg_connected)
        } else {
            activity.binding?.headerBinding?.actionText?.text = activity.getString(R.string.status_disconnected)
            activity.binding?.headerBinding?.ripple?.stopRippleAnimation()
            activity.binding?.headerBinding?.badge?.background =
                activity.resources.getDrawable(R.mipmap.bg_disconnected, activity.theme)
        }
    }
}
