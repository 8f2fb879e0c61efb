/*
 * Fetch callback: JSON status reports, then completion with an optional error.
 */
package com.github.kr328.clash.core.bridge

import androidx.annotation.Keep

@Keep
interface FetchCallback {
    fun report(statusJson: String)
    fun complete(error: String?)
}
