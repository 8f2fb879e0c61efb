/*
 * Holds one service subscription record as a plain data object, with the owning user's record
 * nested inside it as UserBean. Every property is mutable and has a default, so Kotlin also
 * generates a no-argument constructor, and an instance can be built empty and then filled field by
 * field. Timestamps, prices and amounts are kept as strings, and nothing here parses or checks
 * them.
 */
package com.selderix.acc.model

/**
 * Equality, hashCode and copy cover every constructor property, including the nested user. Copy is
 * shallow, so a copied entity shares its UserBean. Unset values read as 0, false or null. Unlike
 * used_up, used_down can be null, so callers must handle null before doing arithmetic with it.
 */
data class MyServiceEntity(

    var created_at: String? = null,
    var updated_at: String? = null,
    var deletedAt: Any? = null,
    var id: Int = 0,
    var user_id: Int = 0,
    var user_name: String? = null,
    var service_status: Boolean = false,
    var service_start_at: String? = null,
    var service_end_at: String? = null,
    var is_renew: Boolean = false,
    var renewal_amount: String? = null,
    var goods_id: Int = 0,
    var subject: String? = null,
    var des: String? = null,
    var price: String? = null,
    var goods_type: String? = null,
    var duration: Int = 0,
    var total_bandwidth: Long = 0,
    var node_connector: Int = 0,
    var node_speed_limit: Int = 0,
    var traffic_reset_day: Int = 0,
    var traffic_reset_at: String? = null,
    var sub_status: Boolean = false,
    var sub_uuid: String? = null,
    var used_up: Long = 0,
    var used_down: Long? = null,
    var user: UserBean? = null,
) {


    /**
     * The same all-defaults rule applies here. Its used_up and used_down are Long, as the counters
     * above, since a user's traffic passes the Int range past about 2 GiB.
     */
    data class UserBean   (
        var created_at: String? = null,
        var updated_at: String? = null,
        var id: Int = 0,
        var user_name: String? = null,
        var password: String? = null,
        var nick_name: String? = null,
        var avatar: String? = null,
        var guest: Boolean = false,
        var enable: Boolean = false,
        var invitation_code: String? = null,
        var invitation_count: Int = 0,
        var referrer_user_id: Int = 0,
        var referrer_user_name: String? = null,
        var balance: Int = 0,
        var tg_id: String? = null,
        var comment: String? = null,
        var role_group: Any? = null,
        var orders: Any? = null,
        var enable_tg_bot: Boolean = false,
        var enable_email: Boolean = false,
        var enable_web_mail: Boolean = false,
        var when_purchased: Boolean = false,
        var when_service_almost_expired: Boolean = false,
        var when_balance_changed: Boolean = false,
        var used_up: Long = 0,
        var used_down: Long = 0,
        var last_used_at: String? = null,
    )
}
