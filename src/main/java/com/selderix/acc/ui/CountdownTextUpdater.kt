/*
 * Shows 3, 2, then 1 in the header detail text, one second apart.
 */
package com.selderix.acc.ui

import kotlinx.coroutines.delay

suspend fun MainActivity.runCountdown() {
    for (i in 3 downTo 1) {
        binding?.headerBinding?.detailText?.text = i.toString()
        delay(1000)
    }
}
