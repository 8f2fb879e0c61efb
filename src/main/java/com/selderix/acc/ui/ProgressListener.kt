/*
 * Receives each countdown progress tick and ignores the reported time.
 */
package com.selderix.acc.ui

import app.core.CountdownTimer

class ProgressListener : CountdownTimer.OnProgressListener {
    override fun onProgress(progressTime: Long) {
    }
}
