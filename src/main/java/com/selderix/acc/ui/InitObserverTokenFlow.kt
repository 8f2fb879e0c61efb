/*
 * Re-renders the node name whenever clashTag emits and ignores the emitted value.
 */
package com.selderix.acc.ui

import com.library.base.DataStoreManager
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.observeTokens() {
    DataStoreManager.getInstance().clashTag.collectLatest {
        renderSsrName()
    }
}
