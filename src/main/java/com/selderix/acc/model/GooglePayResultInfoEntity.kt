/*
 * Mutable data classes that hold a response with a numeric code, an optional message and an
 * optional order record, whose nested payment block may carry details for up to three payment
 * channels. Every property has a default, so each class can also be built with no arguments and
 * filled in afterwards.
 */
package com.selderix.acc.model

data class GooglePayResultInfoEntity(
    var code: Int = 0,
    var data: Data? = null,
    var msg: String? = null,
) {
    /**
     * Amounts and prices are kept as strings, and Int fields default to 0, so an absent id cannot
     * be told apart from a real 0.
     */
    data class Data(
        var balanceAmount: String? = null,
        var buyerLogonId: String? = null,
        var buyerPayAmount: String? = null,
        var count: Int = 0,
        var couponAmount: String? = null,
        var couponId: Int = 0,
        var couponName: String? = null,
        var createdAt: String? = null,
        var customerServiceId: Int = 0,
        var deliverText: String? = null,
        var deliverType: String? = null,
        var des: String? = null,
        var goodsId: Int = 0,
        var goodsType: String? = null,
        var id: Int = 0,
        var orderRemarks: String? = null,
        var orderType: String? = null,
        var originalAmount: String? = null,
        var outTradeNo: String? = null,
        var payId: Int = 0,
        var payInfo: PayInfo? = null,
        var payType: String? = null,
        var price: String? = null,
        var referrerUserId: Int = 0,
        var referrerUserName: String? = null,
        var subject: String? = null,
        var totalAmount: String? = null,
        var tradeNo: String? = null,
        var tradeStatus: String? = null,
        var updatedAt: String? = null,
        var userId: Int = 0,
        var userName: String? = null
    )

    /**
     * Each channel block is nullable and none is required, so callers must null-check each one
     * they read.
     */
    data class PayInfo(
        var adapayInfo: AdaPayInfo? = null,
        var alipayInfo: AlipayInfo? = null,
        var epayInfo: EpayInfo? = null,
    )

    data class EpayInfo(
        var epayApiUrl: String? = null,
        var epayPreCreatePay: EpayPreCreatePay? = null,
    ) {
        // Groups the fields of a pre-created payment request, including its signature and
        // signature type, beside the API URL in the enclosing class.
        data class EpayPreCreatePay(
            var money: String? = null,
            var name: String? = null,
            var notifyUrl: String? = null,
            var outTradeNo: String? = null,
            var pid: Int = 0,
            var returnUrl: String? = null,
            var sign: String? = null,
            var signType: String? = null,
            var type: String? = null
        )
    }

    /**
     * Carries only an optional QR code string.
     */
    data class AlipayInfo(
        var qrCode: String? = null
    )

    data class AdaPayInfo(
        var payUrl: String? = null
    )
}
