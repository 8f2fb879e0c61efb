/*
 * Writes each error to two places, so it survives in logcat and on disk across restarts.
 */
package com.selderix.acc.manager

import android.util.Log
import com.library.base.AppGlobals
import java.io.File

/**
 * Records uncaught exceptions: each one is logged and appended with its time to
 * filesDir/exception.log.
 */
object ExceptionManager {
    private const val TAG = "ExceptionManager"

    fun putExceptionPoint(e: Throwable) {
        Log.e(TAG, "uncaught", e)
        try {
            // Write failures are swallowed, so recording never throws. Each entry is the time in
            // ms and the full stack trace.
            File(AppGlobals.getApplication().filesDir, "exception.log")
                .appendText("${System.currentTimeMillis()} ${Log.getStackTraceString(e)}\n")
        } catch (ignored: Exception) {
        }
    }
}
