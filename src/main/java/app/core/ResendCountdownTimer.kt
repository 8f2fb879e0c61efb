/*
 * Runs a countdown on a resend button's TextView: while it ticks the view can't be clicked and
 * shows the seconds left, then it becomes clickable again with its resend label.
 */
package app.core

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

class ResendCountdownTimer(
    totalSeconds: Long, // 总时间（秒）
    intervalSeconds: Long, // 间隔时间（秒）
    val view: TextView?,
    val context: Context)
//  构造方法
    : CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
    override fun onTick(millisUntilFinished: Long) {
        view?.isClickable = false
        // Integer division truncates, so 59,999 ms shows as 59s.
        view?.text = "${millisUntilFinished / 1000}s"
    }

    override fun onFinish() {
        view?.isClickable = true
        view?.text = "重新发送"
    }
}
