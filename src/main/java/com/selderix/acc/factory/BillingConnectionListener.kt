/*
 * Tracks the billing service connection by setting BillingHelper.connected to true when setup
 * finishes, whatever its response code, and to false on disconnect.
 */
package com.selderix.acc.factory

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.blankj.utilcode.util.LogUtils

class BillingConnectionListener : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        BillingHelper.connected = false
        LogUtils.i("/////onBillingServiceDisconnected:")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingHelper.connected = true
    }
}
