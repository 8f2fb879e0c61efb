/*
 * Maps an order record from JSON into Kotlin objects through Gson, with every field nullable and
 * matched by its @SerializedName key rather than its property name. PurchaseBean holds the order's
 * own fields and nests PayInfo, which holds one optional object per payment source, each carrying
 * the URLs, codes or fields for that source. Every constructor parameter has a default, so Kotlin
 * emits a no-argument constructor and Gson leaves any key that is missing from the JSON at its
 * default value. All properties are var, so any holder of an instance can change them after
 * parsing.
 */
package com.selderix.acc.model

import com.google.gson.annotations.SerializedName

data class PurchaseBean(
    @SerializedName("balance_amount")
    var balanceAmount: String? = null,
    @SerializedName("buyer_logon_id")
    var buyerLogonId: String? = null,
    @SerializedName("buyer_pay_amount")
    var buyerPayAmount: String? = null,
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("coupon_amount")
    var couponAmount: String? = null,
    @SerializedName("coupon_id")
    var couponId: Int? = null,
    @SerializedName("coupon_name")
    var couponName: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("customer_service_id")
    var customerServiceId: Int? = null,
    @SerializedName("deliver_text")
    var deliverText: String? = null,
    @SerializedName("deliver_type")
    var deliverType: String? = null,
    @SerializedName("des")
    var des: String? = null,
    @SerializedName("goods_id")
    var goodsId: Int? = null,
    @SerializedName("goods_type")
    var goodsType: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("order_remarks")
    var orderRemarks: String? = null,
    @SerializedName("order_type")
    var orderType: String? = null,
    @SerializedName("original_amount")
    var originalAmount: String? = null,
    @SerializedName("out_trade_no")
    var outTradeNo: String? = null,
    @SerializedName("pay_id")
    var payId: Int? = null,
    @SerializedName("pay_info")
    var payInfo: PayInfo? = null,
    @SerializedName("pay_type")
    var payType: String? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("referrer_user_id")
    var referrerUserId: Int? = null,
    @SerializedName("referrer_user_name")
    var referrerUserName: String? = null,
    @SerializedName("register_at")
    var registerAt: String? = null,
    @SerializedName("subject")
    var subject: String? = null,
    @SerializedName("total_amount")
    var totalAmount: String? = null,
    @SerializedName("trade_no")
    var tradeNo: String? = null,
    @SerializedName("trade_status")
    var tradeStatus: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("user_name")
    var userName: String? = null,
) {
    // Each of the four members can be null independently of the others, so code reading a payment
    // link must null-check the one it needs. The unified_info property keeps its snake_case
    // spelling, which is the name Kotlin callers must use.
    data class PayInfo(
        @SerializedName("adapay_info")
        var adapayInfo: AdapayInfo? = null,
        @SerializedName("alipay_info")
        var alipayInfo: AlipayInfo? = null,
        @SerializedName("epay_info")
        var epayInfo: EpayInfo? = null,
        @SerializedName("unified_info")
        var unified_info: UnifiedInfoBean? = null,
    ) {
        /**
         * Holds a single URL read from the pay_url key.
         */
        data class AdapayInfo(
            @SerializedName("pay_url")
            var payUrl: String? = null,
        )

        /**
         * qrCode is a String here, whereas the same qr_code JSON key in UnifiedInfoBean maps to a
         * Boolean.
         */
        data class AlipayInfo(
            @SerializedName("qr_code")
            var qrCode: String? = null,
        )

        /**
         * Pairs an API URL with the nested object under epay_pre_create_pay, and either one can be
         * null on its own.
         */
        data class EpayInfo(
            @SerializedName("epay_api_url")
            var epayApiUrl: String? = null,
            @SerializedName("epay_pre_create_pay")
            var epayPreCreatePay: EpayPreCreatePay? = null,
        ) {
            /**
             * Holds the fields found under epay_pre_create_pay, including sign and sign_type, as
             * strings; pid is the only numeric field.
             */
            data class EpayPreCreatePay(
                @SerializedName("money")
                var money: String? = null,
                @SerializedName("name")
                var name: String? = null,
                @SerializedName("notify_url")
                var notifyUrl: String? = null,
                @SerializedName("out_trade_no")
                var outTradeNo: String? = null,
                @SerializedName("pid")
                var pid: Int? = null,
                @SerializedName("return_url")
                var returnUrl: String? = null,
                @SerializedName("sign")
                var sign: String? = null,
                @SerializedName("sign_type")
                var signType: String? = null,
                @SerializedName("type")
                var type: String? = null,
            )
        }

        /**
         * qr_code falls back to false only when the key is absent, while an explicit JSON null
         * still sets it to null, so it needs a null check before being used as a flag.
         */
        data class UnifiedInfoBean(
            @SerializedName("gateway")
            var gateway: String? = null,
            @SerializedName("channel")
            var channel: String? = null,
            @SerializedName("pay_url")
            var pay_url: String? = null,
            @SerializedName("pay_content")
            var pay_content: String? = null,
            @SerializedName("qr_code")
            var qr_code: Boolean? = false,
        )
    }
}
