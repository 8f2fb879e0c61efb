/*
 * Suspends the caller while ClashManager fetches the patch, passing no arguments.
 */
package com.selderix.acc.ui

import com.selderix.acc.manager.clash.ClashManager

suspend fun initViewFetchPatch() {
    ClashManager.fetchPatch()
}
