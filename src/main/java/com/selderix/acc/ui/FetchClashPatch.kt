/*
 * Fetches the Clash patch through ClashManager, suspending until that call returns.
 */
package com.selderix.acc.ui

import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.manager.clash.ClashManager

internal suspend fun fetchClashPatch() {
    SPUtils.getInstance().getString("clash_link")

    ClashManager.fetchPatch()
}
