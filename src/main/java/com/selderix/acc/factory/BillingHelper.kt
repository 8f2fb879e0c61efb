/*
 * Wraps one shared BillingClient for Play purchases. init builds the client and starts its
 * connection. requestSkuDetails looks up one item and opens its purchase flow. The purchase
 * listener then consumes each completed purchase. Successful consumes are reported through
 * purchaseCallback once per product id, while cancels and query failures reach errorListener as a
 * response code. All state lives in this object, so a second init replaces the client and
 * listener, and calls made before init do nothing.
 */
package com.selderix.acc.factory

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import billing.PurchaseCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.blankj.utilcode.util.LogUtils

object BillingHelper {
    private var billingClient: BillingClient? = null

    private var purchasesListener: PurchasesUpdatedListener? = null

    private var purchaseCallback: PurchaseCallback? = null

    private var skuCallback: PurchaseCallback? = null

    private var errorListener: ((Int?) -> Unit)? = null

    /**
     * Written only by BillingConnectionListener; the methods here test billingClient.isReady
     * instead.
     */
    var connected = false

    /**
     * startConnection returns at once and setup finishes later on BillingConnectionListener, so
     * the returned client may not be ready yet and an immediate queryPurchases or disconnect would
     * do nothing.
     */
    fun init(context: Context, type: String): BillingClient? {
        purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesListener!!)
            .enablePendingPurchases().build()
        val connectionListener = BillingConnectionListener()
        billingClient?.startConnection(connectionListener)
        return billingClient
    }

    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // OK consumes every delivered purchase; cancel and generic error both reach errorListener
        // with the USER_CANCELED code; ITEM_ALREADY_OWNED re-queries owned subscriptions; any
        // other code is dropped.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase ->
                    consumeProducts(purchase)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED, BillingClient.BillingResponseCode.ERROR -> errorListener?.invoke(
                BillingClient.BillingResponseCode.USER_CANCELED
            )
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
        }
    }

    /**
     * Compares the app's own label with the literal Market: true when they differ, false when
     * equal or when the package lookup throws NameNotFoundException.
     */
    fun isNotMarketInstall(context: Context): Boolean {
        val packageManager = context.packageManager
        return try {
            val applicationInfo = packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_ACTIVITIES
            ).applicationInfo
            val market = applicationInfo?.loadLabel(packageManager) as String
            "Market" != market
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Does nothing unless the client exists and is ready; only subscriptions are queried, and
     * results arrive asynchronously in onQueryPurchases.
     */
    fun queryPurchases() {
        if (billingClient != null && billingClient!!.isReady) {
            billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
                onQueryPurchases(result, purchases)
            }
        }
    }

    private fun onQueryPurchases(result: BillingResult, purchases: MutableList<Purchase>) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases.forEach { purchase ->
                consumeSkus(purchase)
            }
            else -> {}
        }
    }

    /**
     * The purchase is captured by the listener so that handleProductConsumed can report its
     * product ids and order id once the asynchronous consume completes.
     */
    fun consumeProducts(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            handleProductConsumed(purchase, billingResult, purchaseToken)
        }
        if (billingClient != null && billingClient != null) billingClient!!.consumeAsync(
            consumeParams,
            listener
        )
    }

    private fun handleProductConsumed(
        purchase: Purchase,
        billingResult: BillingResult,
        purchaseToken: String
    ) {
        // A failed consume reports nothing; on OK, a purchase with two product ids calls
        // purchaseCallback twice with the same purchase and order id.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                for (productId in purchase.products) {
                    purchaseCallback?.invoke(purchase, productId, purchase.orderId)
                }
            }
            else -> {}
        }
    }

    /**
     * Same consume path as consumeProducts, used for purchases found by queryPurchases; completion
     * goes to handleSkuConsumed and skuCallback, iterating purchase.skus.
     */
    fun consumeSkus(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            handleSkuConsumed(purchase, billingResult, purchaseToken)
        }
        if (billingClient != null && billingClient != null) billingClient!!.consumeAsync(
            consumeParams,
            listener
        )
    }

    private fun handleSkuConsumed(
        purchase: Purchase,
        billingResult: BillingResult,
        purchaseToken: String
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                for (productId in purchase.skus) {
                    skuCallback?.invoke(purchase, productId, purchase.orderId)
                }
            }
            else -> {}
        }
    }

    /**
     * Prefixes product. to orderID, so orderID 42 queries product.42; INAPP queries one-time items
     * and any other type queries subscriptions. The matching item's purchase flow opens on
     * activity.
     */
    fun requestSkuDetails(activity: Activity, orderID: String, type: String) {
        val skuList: MutableList<String> = ArrayList()
        skuList.add("product.$orderID")
        val params = SkuDetailsParams.newBuilder()
        if (type == BillingClient.SkuType.INAPP) {
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        } else {
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        }
        querySkuDetails(params, orderID) { productDetails ->
            launchBillingFlow(
                productDetails,
                activity
            )
        }
    }

    /**
     * Sends the query only after init has run; callback fires from onSkuDetailsResponse once per
     * returned item whose id matches.
     */
    fun querySkuDetails(
        params: SkuDetailsParams.Builder,
        orderId: String,
        callback: (SkuDetails) -> Unit,
    ) {
        billingClient?.querySkuDetailsAsync(params.build()) { result, productDetailsList ->
            onSkuDetailsResponse(orderId, callback, result, productDetailsList)
        }
    }

    private fun onSkuDetailsResponse(
        orderId: String,
        callback: (SkuDetails) -> Unit,
        result: BillingResult,
        productDetailsList: MutableList<SkuDetails>?
    ) {
        // An OK result with a null list or no matching id calls neither callback nor
        // errorListener; every other code is logged and forwarded to errorListener.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> productDetailsList?.forEachIndexed { _, productDetails ->
                if ("product.$orderId" == productDetails.sku) {
                    callback(productDetails)
                }
            }
            BillingClient.BillingResponseCode.ERROR -> {
                LogUtils.e("Google Play 查询商品详情失败: ${result.debugMessage}")
                errorListener?.invoke(BillingClient.BillingResponseCode.ERROR)
            }
            else -> {
                LogUtils.e("Google Play 查询商品详情异常: ${result.responseCode}, ${result.debugMessage}")
                errorListener?.invoke(result.responseCode)
            }
        }
    }

    /**
     * The purchase outcome does not come from this call but arrives later through
     * onPurchasesUpdated.
     */
    fun launchBillingFlow(productDetails: SkuDetails, activity: Activity) {
        val billingParams = BillingFlowParams.newBuilder()
            .setSkuDetails(productDetails)
        billingClient?.launchBillingFlow(activity, billingParams.build())?.responseCode
    }


    /**
     * Ends the connection only when the client is ready; the billingClient reference stays set
     * afterwards.
     */
    fun disconnect() {
        if (billingClient != null && billingClient?.isReady == true) {
            billingClient?.endConnection()
        }
    }

    fun setOnErrorListener(errorListener: (Int?) -> Unit) {
        this.errorListener = errorListener
    }

    /**
     * With no listener set, successful consumes from the purchase flow go unreported.
     */
    fun setOnPurchaseListener(listener: PurchaseCallback) {
        purchaseCallback = listener
    }

    fun getPurchaseCallback(): PurchaseCallback? = purchaseCallback

    fun getBillingClient(): BillingClient? = billingClient
}
