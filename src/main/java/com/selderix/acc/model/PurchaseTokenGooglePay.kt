/*
 * Holds purchase details; every field is nullable and defaults to null, so any may be absent.
 */
package com.selderix.acc.model

data class PurchaseTokenGooglePay(
    var orderId: String? = null,
    var packageName: String? = null,
    var productId: String? = null,
    var purchaseState: Int? = null,
    var purchaseTime: Long? = null,
    var purchaseToken: String? = null
)
