/*
 * Holds a total count and a list of orders, each with nested payment details that may arrive in
 * any of several shapes. Every property has a default, so each class can be built with no
 * arguments and filled in later through its mutable vars. As data classes, they compare and copy
 * by their constructor properties.
 */
package com.selderix.acc.model

/**
 * Nothing ties total to the size of data. data stays null, not empty, until it is set.
 */
data class OrderListEntity(
    var total: Int = 0,
    var data: List<DataBean>? = null
) {


    /**
     * Amounts and price are Strings, so any arithmetic needs parsing first. The Int ids default to
     * 0 when unset, which cannot be told apart from a real 0.
     */
    data class DataBean(
        var created_at: String? = null,
        var updated_at: String? = null,
        var id: Int = 0,
        var order_type: String? = null,
        var order_remarks: String? = null,
        var trade_status: String? = null,
        var out_trade_no: String? = null,
        var original_amount: String? = null,
        var total_amount: String? = null,
        var buyer_pay_amount: String? = null,
        var coupon_amount: String? = null,
        var balance_amount: String? = null,
        var user_id: Int = 0,
        var user_name: String? = null,
        var goods_id: Int = 0,
        var des: String? = null,
        var goods_type: String? = null,
        var deliver_type: String? = null,
        var deliver_text: String? = null,
        var subject: String? = null,
        var price: String? = null,
        var count: Int = 0,
        var customer_service_id: Int = 0,
        var pay_id: Int = 0,
        var pay_type: String? = null,
        var pay_name: String? = null,
        var pay_info: PayInfoBean? = null,
        var trade_no: String? = null,
        var buyer_logon_id: String? = null,
        var coupon_id: Int = 0,
        var coupon_name: String? = null
    ) {

        /**
         * The four payment variants are independent nullable fields. Nothing here makes exactly
         * one of them set, so readers must check each one for null.
         */
        data class PayInfoBean(
            var alipay_info: AlipayInfoBean? = null,
            var epay_info: EpayInfoBean? = null,
            var adapay_info: AdapayInfoBean? = null,
            var unified_info: UnifiedInfoBean? = null
        ) {
            data class AdapayInfoBean(
                var pay_url: String? = null
            )

            data class AlipayInfoBean(
                var qr_code: String? = null
            )

            data class EpayInfoBean(
                var epay_api_url: String? = null,
                var epay_pre_create_pay: EpayPreCreatePayBean? = null
            ) {
                data class EpayPreCreatePayBean(
                    var pid: Int = 0,
                    var type: String? = null,
                    var out_trade_no: String? = null,
                    var notify_url: String? = null,
                    var return_url: String? = null,
                    var name: String? = null,
                    var money: String? = null,
                    var sign: String? = null,
                    var sign_type: String? = null
                )
            }

            /**
             * Here qr_code is a nullable Boolean that defaults to false, unlike the String qr_code
             * in AlipayInfoBean. It can be true, false or null, but it cannot hold code text
             * itself.
             */
            data class UnifiedInfoBean(
                var gateway: String? = null,
                var channel: String? = null,
                var pay_url: String? = null,
                var pay_content: String? = null,
                var qr_code: Boolean? = false
            )

        }
    }
}
