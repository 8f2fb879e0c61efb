/*
 * Contract for stopping or starting the VPN service and watching its status.
 */
package com.selderix.acc.repository

import android.content.Intent
import kotlinx.coroutines.flow.StateFlow

interface ClashRepository {
    suspend fun stopService()

    fun status(): StateFlow<String>

    suspend fun startOrPrepareVpn(): Intent?

}
