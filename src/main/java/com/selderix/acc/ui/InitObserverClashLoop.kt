/*
 * Runs while the scope is active, taking each event from eventChannel and handling it in the order
 * received.
 */
package com.selderix.acc.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

suspend fun MainActivity.observeClashEvents(scope: CoroutineScope) {
    while (scope.isActive) {
        select<Unit> {
            eventChannel.onReceive { handleClashEvent(it) }
        }
    }
}
