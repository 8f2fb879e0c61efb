/*
 * Runs collectNotices on each list from informationState. collectLatest cancels an unfinished run
 * when a newer list arrives.
 */
package com.selderix.acc.ui

import com.selderix.acc.manager.LaunchDataSyncManager
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.observeNotices() {
    LaunchDataSyncManager.informationState.collectLatest { list ->
        collectNotices(list)
    }
}
