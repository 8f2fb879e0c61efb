/*
 * Watches the inactive-user value and, when it is positive, shows the inactive message as a top
 * dialog, reloads user info and writes 0 back.
 */
package com.selderix.acc.ui

import com.selderix.acc.R
import com.library.base.DataStoreManager
import kotlinx.coroutines.flow.collectLatest
import app.core.TopActivityDialog

suspend fun MainActivity.observeUserinfoInactive() {
    val userinfoUpdateByInactive = DataStoreManager.getInstance().userinfoUpdateByInactive
    // 监听 UserInfo 变化
    userinfoUpdateByInactive.collectLatest { inactive ->
        if (inactive > 0) {
            // Posting to the root view queues the dialog onto the main thread.
            binding?.root?.post {
                TopActivityDialog.showMessage(getString(R.string.user_info_inactive))
            }
            cusServiceViewModel?.loadUserInfo(this)
            DataStoreManager.getInstance().updateUserinfoUpdateByInactive(0)
        }
    }
}
