/*
 * Setters only store values, and start() reads them at that moment to build a new platform timer,
 * so any change made after start applies from the next start. Each tick and the finish are passed
 * on to whichever listeners are stored then, and the companion converts between epoch milliseconds
 * and the time strings.
 */
package app.core

import android.os.CountDownTimer
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Membership-time countdown of the home screen: one shared instance, set up as a builder and run
 * on android.os.CountDownTimer. Times are "yyyy-MM-dd HH:mm:ss" strings.
 */
class CountdownTimer {
    private var millisInFuture = 0L
    private var interval = 1000L
    private var onTick: OnProgressListener? = null
    private var listener: OnFinishListener? = null
    private var timer: CountDownTimer? = null

    fun setMillisInFuture(millis: Long) = apply { millisInFuture = millis }

    fun setCountDownInterval(millis: Long) = apply { interval = millis }

    fun setOnTick(tick: OnProgressListener) = apply { onTick = tick }

    fun setTimerListener(finish: OnFinishListener) = apply { listener = finish }

    fun start() {
        // Cancelling first means a repeated start() replaces the running countdown, instead of
        // leaving two countdowns that both call the listeners.
        cancel()
        timer = object : CountDownTimer(millisInFuture, interval) {
            override fun onTick(millisUntilFinished: Long) {
                onTick?.onProgress(millisUntilFinished)
            }

            override fun onFinish() {
                // The reference is cleared before the listener runs, so a listener that calls
                // start() again keeps its new timer.
                timer = null
                listener?.onFinish()
            }
        }.start()
    }

    fun cancel() {
        // With no timer running this does nothing, and the null reference tells a later start()
        // that there is nothing to cancel.
        timer?.cancel()
        timer = null
    }

    fun interface OnFinishListener {
        fun onFinish()
    }

    fun interface OnProgressListener {
        fun onProgress(millisUntilFinished: Long)
    }

    companion object {
        /**
         * A single process-wide instance, so the listeners stored on it stay referenced until they
         * are replaced.
         */
        private val shared = CountdownTimer()

        fun getInstance() = shared

        /**
         * Each call makes its own SimpleDateFormat, which is not safe to share across threads, and
         * both formatting and parsing use the default time zone. For example, getMillisInTo with
         * an end ten seconds after now gives 10000, and an unparseable string makes parse throw
         * ParseException.
         */
        private fun format() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        /** The time [millis] as the string the other methods read. */
        fun getEndTime(millis: Long): String = format().format(millis)

        /** Milliseconds from [now] to [end], 0 when [end] has passed. */
        fun getMillisInTo(end: String, now: String): Long =
            maxOf(0L, format().parse(end)!!.time - format().parse(now)!!.time)
    }
}
