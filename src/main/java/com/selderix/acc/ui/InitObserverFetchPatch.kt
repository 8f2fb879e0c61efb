/*
 * Fetches the Clash patch through ClashManager, passing true.
 */
package com.selderix.acc.ui

import com.selderix.acc.manager.clash.ClashManager

suspend fun MainActivity.fetchClashPatch() {
    ClashManager.fetchPatch(true)
}
