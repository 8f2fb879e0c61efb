/*
 * Reacts to a positive user-info update time by flagging the subscription link as failed,
 * reloading user info, resetting the time to 0 and calling ClashManager.fetchPatch(true). A
 * separate 10-second check repeats the flag and reload, then calls fetchClashPatch, if the header
 * title still shows the inactive text.
 */
package com.selderix.acc.ui

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.selderix.acc.manager.clash.ClashManager
import com.library.base.DataStoreManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

suspend fun MainActivity.observeUserInfoUpdate() {
    val userinfoUpdateByTime = DataStoreManager.getInstance().userinfoUpdateByTime
    userinfoUpdateByTime.collectLatest { time ->
        if (time <= 0L) return@collectLatest
        SPUtils.getInstance().put("subLinkLoadFail", true)
        cusServiceViewModel?.loadUserInfo(this)

        // Because this check runs in lifecycleScope, it is not cancelled when collectLatest
        // cancels this block on a newer value.
        lifecycleScope.launch {
            delay(10000L)
            // Title still shows the inactive text after the wait: reload user info and retry the subscription link
            if (binding?.headerBinding?.title?.text == getString(R.string.user_info_inactive)) {
                SPUtils.getInstance().put("subLinkLoadFail", true)
                cusServiceViewModel?.loadUserInfo(this@observeUserInfoUpdate)
                lifecycleScope.launch {
                    fetchClashPatch()
                }
            }
        }

        DataStoreManager.getInstance().updateUserInfoUpdateByTime(0L)
        ClashManager.fetchPatch(true)
    }
}
