/*
 * On countdown finish, shows the end text, stops Clash if the VPN is running, and resets the
 * header to its disconnected look.
 */
package com.selderix.acc.ui

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selderix.acc.R
import java.lang.ref.WeakReference
import app.core.CountdownTimer

/**
 * The text view is held weakly, so a collected view is skipped; the activity is held strongly.
 */
class ResetOnFinish(val textViewRef: WeakReference<TextView>, val activity: MainActivity) : CountdownTimer.OnFinishListener {
    override fun onFinish() {
        // 切换到主线程刷新界面
        val handler = Handler(Looper.getMainLooper())
        // onFinish may arrive off the main thread, so view updates are posted to the main looper.
        handler.post {
            textViewRef.get()?.text = ContextCompat.getString(activity, R.string.countdown_end)
            if (activity.isVpnRunning()) {
                activity.clashViewModel.stopClash()
            }
            activity.binding?.headerBinding?.actionText?.text = activity.getString(R.string.status_disconnected)
            activity.binding?.headerBinding?.ripple?.stopRippleAnimation()
            activity.binding?.headerBinding?.badge?.background =
                activity.resources.getDrawable(R.mipmap.bg_disconnected)
        }
    }
}
