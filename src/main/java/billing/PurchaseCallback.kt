package billing

import com.android.billingclient.api.Purchase

/** Told of a consumed or acknowledged Play purchase: the purchase, one of its product ids and its order id. */
typealias PurchaseCallback = (Purchase, String, String?) -> Unit
