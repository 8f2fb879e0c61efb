/*
 * Re-renders the node name on each clashNode emission, cancelling any render still in progress.
 */
package com.selderix.acc.ui

import com.library.base.DataStoreManager
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.observeSsrNames() {
    DataStoreManager.getInstance().clashNode.collectLatest {
        renderSsrName()
    }
}
