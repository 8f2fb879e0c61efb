/*
 * Loads membership goods, order data and customer-service entries for the VIP screens and
 * publishes each result through its own LiveData. Goods come from the server, are cached under one
 * SPUtils key, and can then be enriched with Google Play subscription prices. The Play step allows
 * at most two seconds before it falls back to the server list. On construction, the init block
 * posts goods from that cache, or from a built-in JSON if the cache is empty. Only
 * `goodsTypeLiveData` and `loadingLiveData` are written by more than one method.
 */
package com.selderix.acc.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.GoodsTypeEntity
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.model.OrderData
import com.selderix.acc.model.OrderListEntity
import com.selderix.acc.model.OrderParam
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import retrofit2.Call
import retrofit2.Response
import app.core.JsonDataParser
import app.core.UserSession
import java.util.HashMap
import kotlin.coroutines.resume

/**
 * Every result is exposed as `MutableLiveData<Any>`, so observers must cast to the parsed type.
 * Property initializers and the init block run top to bottom, so `goodsTypeLiveData` must stay
 * declared above `init`. If it were moved below, `init` would post to a field that is not yet
 * initialized.
 */
class VipViewModel : BaseViewModel() {
    /**
     * Receives the list parsed by `loadCustomerService`. A failed request posts nothing, so
     * observers keep any earlier value.
     */
    val customerServiceLiveData = MutableLiveData<Any>()

    fun loadCustomerService(context: Context) {
        LittleCall
            .getApiService()
            .getCustomerServiceList(UserSession.getToken().toString())
            .enqueue(LittleCall(object : RequestCallback {
                // `"" + response.body()` turns the body into text for the parser. A null body
                // becomes the string "null".
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    customerServiceLiveData.postValue(
                        JsonDataParser.parseList(
                            "" + response.body(),
                            MyServiceEntity::class.java
                        )
                    )
                }

                override fun onFailed(call: Call<*>, t: Throwable) {
                }
            }))
    }

    /**
     * Written from three places: the cache or fallback in `init`, the raw server list in
     * `loadEnabledGoods`, and the Play-priced list from `getGooglePayList`. The latest post wins,
     * so observers can see up to three values in a row.
     */
    val goodsTypeLiveData = MutableLiveData<Any>()

    val vipStatusLiveData = MutableLiveData<Any>()

    fun loadEnabledGoods(context: Context?, goods_type: String, billingClient: BillingClient?) {
        // Posts `false` when the request starts and `true` once it finishes or fails.
        // `loadingLiveData` is therefore `true` when loading is over.
        loadingLiveData.postValue(false)
        LittleCall
            .getApiService()
            .getEnabledGoodsList(MyApplication.application.cachedToken, goods_type)
            .enqueue(LittleCall(object : RequestCallback {
                // Callback handed to `getGooglePayList`. It posts the list after Play prices are
                // merged in, or the unchanged list on timeout or a billing error, replacing the
                // raw list posted just before.
                private fun onGoodsTypesLoaded(goodsTypeEntitys: List<GoodsTypeEntity>) {
                    goodsTypeLiveData.postValue(goodsTypeEntitys)
                }

                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    // The whole response body, envelope included, is also written to the same key
                    // that `init` reads. So the next ViewModel starts from the last fetched goods,
                    // whatever `goods_type` was requested.
                    val goodsTypeEntitys =
                        JsonDataParser.parseList(
                            "" + response.body(),
                            GoodsTypeEntity::class.java
                        )
                    // 缓存商品列表 JSON
                    SPUtils.getInstance()
                        .put("clash_cache_goods_type_live_list", "" + response.body())
                    // Posts the server prices first, so the screen has data before the Play query
                    // returns.
                    goodsTypeLiveData.postValue(goodsTypeEntitys)
                    // Returns right away because the Play lookup runs in a launched coroutine. The
                    // step below therefore runs before any Play prices arrive.
                    getGooglePayList(
                        goodsTypeEntitys,
                        billingClient
                    ) { skuDetail: List<GoodsTypeEntity> -> onGoodsTypesLoaded(skuDetail) }
                    // Signals that loading is done while the priced list may still be up to two
                    // seconds away.
                    loadingLiveData.postValue(true)
                }

                override fun onFailed(call: Call<*>, t: Throwable) {
                    // Posts only the loading flag on failure. Goods keep whatever `init` or an
                    // earlier call posted.
                    loadingLiveData.postValue(true)
                }
            }))
    }

    /**
     * Queries Google Play subscription details for each entity and calls `callback` exactly once.
     * It passes the merged list on success, or the original list on a non-OK response or after the
     * 2000 ms timeout.
     */
    fun getGooglePayList(
        goodsTypeEntitys: List<GoodsTypeEntity>,
        billingClient: BillingClient?,
        callback: (List<GoodsTypeEntity>) -> Unit
    ) {
        // 构建 SKU 列表
        val skuList = goodsTypeEntitys.map { "product.${it.id}" }

        // Each SKU is `"product.<id>"`; for ids 8 and 9 this gives `"product.8"` and
        // `"product.9"`. Only the subscription SKU type is queried.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()

        // `viewModelScope` runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared. If that happens, `callback` is not called.
        viewModelScope.launch {
            try {
                // 设置超时，2秒后自动返回原始列表
                withTimeout(2000) {
                    // Bridges the async billing listener into a suspend call. If `billingClient`
                    // is null, no query is sent and nothing resumes, so the timeout always fires
                    // and the original list is delivered. A billing reply arriving after the
                    // timeout resumes a cancelled continuation, which kotlinx.coroutines ignores.
                    val result = suspendCancellableCoroutine<List<GoodsTypeEntity>> { continuation ->
                        billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // An OK response with a null details list still counts as success,
                                // but with nothing to merge.
                                val merged = if (skuDetailsList != null) {
                                    mergeSkuDetails(goodsTypeEntitys, skuDetailsList)
                                } else {
                                    goodsTypeEntitys
                                }
                                continuation.resume(merged)
                            } else {
                                // Any non-OK response code hands back the server list unchanged
                                // rather than failing.
                                continuation.resume(goodsTypeEntitys)
                            }
                        }
                    }
                    // Runs only if the result arrived within the timeout. Otherwise `withTimeout`
                    // throws `TimeoutCancellationException`, and the catch block delivers the
                    // unmerged list instead.
                    callback(result)
                }
            } catch (e: TimeoutCancellationException) {
                // 超时时返回原始数据
                callback(goodsTypeEntitys)
            }
        }
    }

    /**
     * Keeps the input order and size: each entity maps to exactly one output entity. SKUs with no
     * matching entity are dropped. If two details share a SKU, `find` takes the first one.
     */
    fun mergeSkuDetails(
        goodsTypeEntitys: List<GoodsTypeEntity>,
        skuDetailsList: List<SkuDetails>
    ): List<GoodsTypeEntity> {
        // Matching is by the whole SKU, "product.<id>", as queried in getGooglePayList.
        return goodsTypeEntitys.map { entity ->
            // 在 skuDetailsList 中找到与 entity.id 对应的 SKU
            val skuDetails = skuDetailsList.find { details ->
                details.sku == "product.${entity.id}"
            }

            // 如果找到了对应的 SKU，更新 entity 的价格和货币单位
            skuDetails?.let {
                // Builds a changed copy, so the input list is left as it was. Example: an entity
                // with id 10 and price "28", matched to details with SKU "product.10", price P and
                // currency code C, becomes a copy whose `price` is P and `priceCurrencyCode` is C.
                // An unmatched entity is returned as the same instance.
                entity.copy(
                    price = it.price,
                    priceCurrencyCode = it.priceCurrencyCode
                )
            } ?: entity
        }
    }

    val orderDataLiveData = MutableLiveData<Any>()

    /**
     * Sends a one-entry map keyed `out_trade_no` with the cached token. The single parsed
     * `OrderData` is posted to `orderDataLiveData`.
     */
    fun loadOrderData(context: Context, out_trade_no: String) {
        // The map holds exactly the one key the request needs; adding a key here changes what is
        // sent.
        val data = HashMap<String, String>()
        data["out_trade_no"] = out_trade_no
        LittleCall
            .getApiService()
            .getOrderData(MyApplication.application.cachedToken, data)
            .enqueue(LittleCall(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    orderDataLiveData.postValue(
                        JsonDataParser.parseData(
                            "" + response.body(),
                            OrderData::class.java
                        )
                    )
                }

                override fun onFailed(call: Call<*>, t: Throwable) {
                }
            }))
    }

    val orderListLiveData = MutableLiveData<Any>()

    /**
     * Sends the paging/filter object as given and posts the single parsed `OrderListEntity`. Only
     * success is handled here.
     */
    fun loadOrderList(orderParam: OrderParam) {
        LittleCall
            .getApiService()
            .getOrderList(MyApplication.application.cachedToken, orderParam)
            .enqueue(LittleCall(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    orderListLiveData.postValue(
                        JsonDataParser.parseData(
                            "" + response.body(),
                            OrderListEntity::class.java
                        )
                    )
                }
            }))
    }

    val couponLiveData = MutableLiveData<Any>()
    val renewalLiveData = MutableLiveData<Any>()

    val accountLiveData = MutableLiveData<Any>()

    val priceLiveData = MutableLiveData<Any>()

    /**
     * Posted `false` and then `true` by `loadEnabledGoods` only. No other shown method touches it.
     */
    val loadingLiveData = MutableLiveData<Any>()

    /**
     * Posts goods as soon as the ViewModel is built, so the VIP screen never opens empty.
     * `loadEnabledGoods` later replaces these values.
     */
    init {
        // Reads the body that `loadEnabledGoods` cached. An empty string means nothing was cached
        // yet.
        val str =
            SPUtils.getInstance().getString("clash_cache_goods_type_live_list", "")
        // When nothing is cached, a built-in response in the same code/msg/data envelope is used.
        // This means the parser below always gets the same shape as a live response.
        val cache =
            if (str.isEmpty()) "{\"code\":0,\"msg\":\"查询已启用商品列表成功\",\"data\":[{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-26T10:18:23.222+08:00\",\"id\":8,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"普通会员周卡\",\"des\":\"{\\n  \\\"name\\\": \\\"普通周卡\\\",\\n  \\\"price\\\": \\\"18\\\",\\n  \\\"averagePrice\\\": \\\"一周 ￥2.57元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"周\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"推荐\\\",\\n    \\\"textColor\\\": \\\"#000000\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n  }\\n}\",\"price\":\"18\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":995758,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":3,\"node_speed_limit\":10,\"duration\":7,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":2,\"member_level\":1,\"nodes\":null,\"coupon\":null},{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-26T11:12:20.766+08:00\",\"id\":9,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"高级会员周卡\",\"des\":\"{\\n  \\\"name\\\": \\\"高级周卡\\\",\\n  \\\"price\\\": \\\"24\\\",\\n  \\\"averagePrice\\\": \\\"一周 ￥3.43元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"五一\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"加赠3天\\\",\\n    \\\"textColor\\\": \\\"#F5F5F5\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n  }\\n}\",\"price\":\"24\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":997549,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":3,\"node_speed_limit\":25,\"duration\":7,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":3,\"member_level\":2,\"nodes\":null,\"coupon\":null},{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-26T10:54:33.222+08:00\",\"id\":10,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"普通会员月卡\",\"des\":\"{\\n  \\\"name\\\": \\\"普通月卡\\\",\\n  \\\"price\\\": \\\"28\\\",\\n  \\\"averagePrice\\\": \\\"月卡 ￥0.93元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"🎁\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"加赠3天\\\",\\n    \\\"textColor\\\": \\\"#F5F5F5\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n}\\n}\",\"price\":\"28\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":993079,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":3,\"node_speed_limit\":10,\"duration\":30,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":2,\"member_level\":1,\"nodes\":null,\"coupon\":null},{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-26T10:49:59.83+08:00\",\"id\":11,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"高级会员月卡\",\"des\":\"{\\n  \\\"name\\\": \\\"高级月卡\\\",\\n  \\\"price\\\": \\\"48\\\",\\n  \\\"averagePrice\\\": \\\"一月 ￥1.6元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"🎁\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"加赠10天\\\",\\n    \\\"textColor\\\": \\\"#F5F5F5\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n  }\\n}\",\"price\":\"48\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":998184,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":3,\"node_speed_limit\":25,\"duration\":30,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":3,\"member_level\":2,\"nodes\":null,\"coupon\":null},{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-26T04:42:13.313+08:00\",\"id\":12,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"普通会员季卡\",\"des\":\"{\\n  \\\"name\\\": \\\"普通季卡\\\",\\n  \\\"price\\\": \\\"78\\\",\\n  \\\"averagePrice\\\": \\\"一季 ￥0.86元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"🎁\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"加赠15天\\\",\\n    \\\"textColor\\\": \\\"#F5F5F5\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n  }\\n}\",\"price\":\"78\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":999407,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":3,\"node_speed_limit\":10,\"duration\":90,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":2,\"member_level\":1,\"nodes\":null,\"coupon\":null},{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-26T09:56:15.3+08:00\",\"id\":13,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"高级会员季卡\",\"des\":\"{\\n  \\\"name\\\": \\\"高级季卡\\\",\\n  \\\"price\\\": \\\"128\\\",\\n  \\\"averagePrice\\\": \\\"一季 ￥1.42元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"🎁\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"加赠30天\\\",\\n    \\\"textColor\\\": \\\"#F5F5F5\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n  }\\n}\",\"price\":\"128\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":999703,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":3,\"node_speed_limit\":25,\"duration\":90,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":3,\"member_level\":2,\"nodes\":null,\"coupon\":null},{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-26T00:27:03.222+08:00\",\"id\":14,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"普通会员年卡\",\"des\":\"{\\n  \\\"name\\\": \\\"普通年卡\\\",\\n  \\\"price\\\": \\\"260\\\",\\n  \\\"averagePrice\\\": \\\"一年 ￥0.71元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"🎁\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"加赠50天\\\",\\n    \\\"textColor\\\": \\\"#F5F5F5\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n  }\\n}\",\"price\":\"260\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":999877,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":3,\"node_speed_limit\":10,\"duration\":365,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":2,\"member_level\":1,\"nodes\":null,\"coupon\":null},{\"created_at\":\"2024-08-15T23:30:23.499+08:00\",\"updated_at\":\"2025-11-24T20:53:03.221+08:00\",\"id\":15,\"goods_order\":0,\"cover_image\":\"https://cdn.example/assets/png/shopping-cart.png\",\"subject\":\"高级会员年卡\",\"des\":\"{\\n  \\\"name\\\": \\\"高级年卡\\\",\\n  \\\"price\\\": \\\"420\\\",\\n  \\\"averagePrice\\\": \\\"一年 ￥1.15元/天\\\",\\n  \\\"discount\\\": {\\n    \\\"coupon\\\": \\\"🎁\\\",\\n    \\\"isShow\\\": false\\n  },\\n  \\\"tips\\\": {\\n    \\\"info\\\": \\\"加赠90天\\\",\\n    \\\"textColor\\\": \\\"#F5F5F5\\\",\\n    \\\"bgColor\\\": \\\"#ff0000\\\",\\n    \\\"isShow\\\": false\\n  }\\n}\",\"price\":\"420\",\"is_show\":true,\"is_sale\":true,\"is_renew\":false,\"quota\":9999,\"stock\":999941,\"goods_type\":\"member\",\"deliver_type\":\"none\",\"deliver_text\":\"\",\"total_bandwidth\":100,\"node_connector\":4,\"node_speed_limit\":25,\"duration\":365,\"traffic_reset_day\":1,\"recharge_amount\":\"0.00\",\"max_devices\":3,\"member_level\":2,\"nodes\":null,\"coupon\":null}]}" else str
        // Uses `postValue`, not `setValue`, so observers get the cached list on a later
        // main-thread pass. A server post made in between can replace it before it is delivered.
        goodsTypeLiveData.postValue(
            JsonDataParser.parseList(
                cache,
                GoodsTypeEntity::class.java)
        )
    }
}
