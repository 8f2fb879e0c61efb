/*
 * Holds an order record as plain mutable data with no behavior: scalar order, amount, goods,
 * payment and coupon fields, plus a nested payment-info tree with three optional branches. Every
 * property has a default, so an instance can be created empty and filled in later. Data-class
 * equality and copy cover all fields, including the nested beans.
 */
package com.selderix.acc.model

/**
 * Amounts and price are strings, so any arithmetic must parse them first; integer ids default to
 * 0, so an unset id cannot be told apart from a real 0.
 */
data class CreateOrderEntity(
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
    var pay_info: PayInfoBean? = null,
    var trade_no: String? = null,
    var buyer_logon_id: String? = null,
    var coupon_id: Int = 0,
    var coupon_name: String? = null,
) {
    /**
     * Nothing limits how many of the three branches are set, so readers must null-check each one.
     */
    data class PayInfoBean(
        var alipay_info: AlipayInfoBean? = null,
        var epay_info: EpayInfoBean? = null,
        var adapay_info: AdapayInfoBean? = null
    ) {
        data class AlipayInfoBean(
            var qr_code: String? = null,
        )

        data class EpayInfoBean(
            var epay_api_url: String? = null,
            var epay_pre_create_pay: EpayPreCreatePayBean? = null
        ) {
            /**
             * pid defaults to 0 while the string fields default to null, so an unfilled instance
             * still reports a numeric pid.
             */
            data class EpayPreCreatePayBean(
                var pid: Int = 0,
                var type: String? = null,
                var out_trade_no: String? = null,
                var notify_url: String? = null,
                var return_url: String? = null,
                var name: String? = null,
                var money: String? = null,
                var sign: String? = null,
                var sign_type: String? = null,
            )
        }

        data class AdapayInfoBean(
            var pay_url: String? = null,
        )
    }
}
