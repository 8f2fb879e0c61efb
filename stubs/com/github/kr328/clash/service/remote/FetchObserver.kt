// Stands in for the Clash service's fetch progress callback (not served).
package com.github.kr328.clash.service.remote

import com.github.kr328.clash.core.model.FetchStatus

fun interface FetchObserver {
    fun onStatusChanged(status: FetchStatus)
}
