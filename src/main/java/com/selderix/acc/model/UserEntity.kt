/*
 * Holds a token paired with a nested user record of account, referral, balance, notification-flag
 * and usage-counter fields; every property is mutable and defaults to null, zero or false, so an
 * instance can be built with no arguments.
 */
package com.selderix.acc.model

/**
 * Token and user are set independently, so either may be null without the other.
 */
data class UserEntity(
    var token: String? = null,
    var user: UserBean? = null
) {
    /**
     * role_group and orders are typed Any?, so they accept any value or none; used_up and
     * used_down are Long.
     */
    data class UserBean(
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
        var balance: Double = 0.0,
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
        var last_used_at: String? = null
    )
}
