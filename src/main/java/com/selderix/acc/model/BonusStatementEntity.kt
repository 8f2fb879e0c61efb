/*
 * Flat data holder for one bonus statement row: order user, subject, durations, level and avatar.
 */
package com.selderix.acc.model

data class BonusStatementEntity(
    var created_at: String? = null,
    var updated_at: String? = null,
    var id: Int = 0,
    var user_id: Int = 0,
    var order_user_id: Int = 0,
    var order_user_name: String? = null,
    var subject: String? = null,
    var total_duration: Int? = null,
    var bonus_duration: Int? = null,
    var sub_user_level: Int = 0,
    var avatar: String? = null
)
