package com.selderix.acc.ui

import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.selderix.acc.manager.clash.ClashManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Waits 15,000 ms (15 * 1000), reloads user info, then checks the title once.
 */
suspend fun MainActivity.onResumeCheckAfter15s() {
    delay(15 * 1000)
    cusServiceViewModel?.loadUserInfo(this)
    // Title still shows the loading text: mark the subscription link as failed and refetch.
    if (binding?.headerBinding?.title?.text == getString(R.string.sub_link_loading)) {
        SPUtils.getInstance().put("subLinkLoadFail", true)
        // The refetch runs in lifecycleScope so it doesn't hold up this function.
        lifecycleScope.launch {
            ClashManager.fetchPatch(true)
        }
    }
}
