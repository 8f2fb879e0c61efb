/*
 * Puts the header into a countdown look with the footer panel unclickable, suspends until the job
 * ends, then swaps to the idle look and sets the view model state to 1.
 */
package com.selderix.acc.ui

import android.view.View
import com.selderix.acc.R
import kotlinx.coroutines.Job

// Shows the countdown state, waits for the countdown job, then restores the header.
suspend fun MainActivity.initObserverCountdown(countdownJob: Job) {
    binding?.headerBinding?.divider?.visibility = View.VISIBLE
    binding?.headerBinding?.footerPanel?.isClickable = false
    binding?.headerBinding?.detailText?.visibility = View.VISIBLE
    binding?.headerBinding?.detailText?.text = "3"
    binding?.headerBinding?.badge?.visibility = View.GONE
    binding?.headerBinding?.actionText?.text = getString(R.string.countdown_hint)
    binding?.headerBinding?.ripple?.startRippleAnimation()
    binding?.headerBinding?.badge?.background =
        resources.getDrawable(R.mipmap.badge_background, theme)

    // join also returns if the job is cancelled, so the restore runs then too; cancelling this
    // coroutine throws here and leaves the panel unclickable.
    countdownJob.join()
    binding?.headerBinding?.detailText?.visibility = View.GONE
    binding?.headerBinding?.badge?.visibility = View.VISIBLE
    binding?.headerBinding?.actionText?.text = getString(R.string.action_idle)
    binding?.headerBinding?.ripple?.startRippleAnimation()
    binding?.headerBinding?.badge?.background =
        resources.getDrawable(R.mipmap.badge_background, theme)
    binding?.headerBinding?.footerPanel?.isClickable = true
    clashViewModel.setState(1)
}
