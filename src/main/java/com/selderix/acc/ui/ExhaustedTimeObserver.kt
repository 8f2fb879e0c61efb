/*
 * Watches the exhausted-time value and, when it is positive, shows the time-exhausted message as a
 * top dialog, reloads user info and writes 0 back.
 */
package com.selderix.acc.ui

import com.selderix.acc.R
import com.library.base.DataStoreManager
import kotlinx.coroutines.flow.collectLatest
import app.core.TopActivityDialog

suspend fun MainActivity.observeExhaustedTime() {
    val exhaustedTime = DataStoreManager.getInstance().exhaustedTime
    exhaustedTime.collectLatest { time ->
        if (time > 0) {
            // Posting to the root view queues the dialog onto the main thread.
            binding?.root?.post {
                TopActivityDialog.showMessage(getString(R.string.time_exhausted))
            }
            cusServiceViewModel?.loadUserInfo(this)
            DataStoreManager.getInstance().updateExhaustedTime(0)
        }
    }
}
