/*
 * Holds one user record as a flat set of mutable fields: identity and login details, invitation
 * and referrer links, balance, membership level, notification switches and usage counters.
 * Timestamps are kept as raw strings and are never parsed here.
 */
package com.selderix.acc.model

/**
 * Every property has a default, so on the JVM Kotlin also generates a no-argument constructor.
 * Because this is a data class, equals, hashCode, toString and copy cover all properties, password
 * included. role_group and orders accept any value or null.
 */
data class InvitationUserEntity(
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
    var device_id: String? = null,
    var register_ip: String? = null,
    var last_login_ip: String? = null,
    var last_login_at: String? = null,
    var comment: String? = null,
    var member_level: Int = 0,
    var member_expiry_at: String? = null,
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
