/*
 * Handles a subscription purchase from the Play Billing library. Only when it is not yet
 * acknowledged, it reports each product id with the order id to the callback held by
 * BillingHelper. It then asks the billing client to acknowledge the purchase on the IO dispatcher.
 */
package com.selderix.acc.factory

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理订阅购买：未确认时通知回调并确认购买
 */
suspend fun handleSubscribePurchase(purchase: Purchase) {
    // Already-acknowledged purchases get no callback and no second acknowledgement.
    if (!purchase.isAcknowledged) {
        purchase.products.forEach {
            BillingHelper.getPurchaseCallback()?.invoke(purchase, it, purchase.orderId)
        }
        withContext(Dispatchers.IO) {
            // 确认购买
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            // If BillingHelper holds no client, the ?. call skips acknowledgement without error.
            BillingHelper.getBillingClient()?.acknowledgePurchase(
                acknowledgePurchaseParams.build()
            ) { billingResult: BillingResult ->
                onAcknowledged(
                    billingResult
                )
            }
        }
    }
}

private fun onAcknowledged(billingResult: BillingResult) {
}
