/*
 * Saves the given subscription UUID under "clash_link_uuid", then after a 200 ms pause asks
 * ClashManager to fetch the patch.
 */
package com.selderix.acc.ui

import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.manager.clash.ClashManager
import kotlinx.coroutines.delay

suspend fun refreshClashLink(subUuid: String) {
    val spUtils = SPUtils.getInstance()
    spUtils.put("clash_link_uuid", subUuid)
    delay(200)
    ClashManager.fetchPatch()
}
