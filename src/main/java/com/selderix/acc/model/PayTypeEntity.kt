/*
 * Describes one payment method with its display details, status flags and optional settings for
 * each of four gateways, each held in a nullable property of the matching nested class. Every
 * constructor parameter has a default, so an empty instance can be built with no arguments.
 */
package com.selderix.acc.model

/**
 * Equality, hashCode and copy cover every constructor property, including isSelected, so two
 * otherwise identical records that differ only in that flag compare unequal.
 */
data class PayTypeEntity(var created_at: String? = null,
                         var updated_at: String? = null,
                         var id: Int = 0,
                         var name: String? = null,
                         var pay_type: String? = null,
                         var pay_logo_url: String? = null,
                         var status: Boolean = false,
                         var visible: Boolean = false,
                         var alipay: AlipayBean? = null,
                         var epay: EpayBean? = null,
                         var adapay: AdapayBean? = null,
                         var unified: UnifiedInfoBean? = null,
                         var isSelected:Boolean = false) {

    /**
     * Kotlin nested classes are not inner, so these beans are built without an outer instance.
     */
    data class AlipayBean(
            var alipay_app_id: String? = null,
            var alipay_notify_url: String? = null,
            var alipay_app_private_key: String? = null,
            var alipay_ali_public_key: String? = null,
            var alipay_encrypt_key: String? = null
    )

    /**
     * epay_pid defaults to 0, so a missing value cannot be told apart from an explicit 0.
     */
    data class EpayBean(
            var epay_pid: Int = 0,
            var epay_key: String? = null,
            var epay_api_url: String? = null,
            var epay_return_url: String? = null,
            var epay_notify_url: String? = null,
            var epay_type: String? = null
    )

    data class AdapayBean(
            var adapay_app_id: String? = null,
            var adapay_api_key: String? = null,
            var adapay_public_key: String? = null,
            var adapay_private_key: String? = null,
            var adapay_notify_url: String? = null
    )

    data class UnifiedInfoBean(
            var gateway: String? = null,
            var channel: String? = null,
            var pay_url: String? = null,
            var pay_content: String? = null
    )

}
