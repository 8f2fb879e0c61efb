/*
 * Holds mutable settings; every field has a default, so a no-argument construction works.
 */
package com.selderix.acc.model

data class PublicSettingEntity(
    var frontend_url:String? = null,
    var backend_url:String? = null,
    var enable_guest_register:Boolean = false,
    var android_reviewing:Boolean = false,
    var node_updated_at: Long = 0L
) {

    /**
     * Declared without inner, so it keeps no link to an outer instance.
     */
    data class JackpotBean(
        var balance: Double = 0.0,       // 当前奖池余额
        var weight: Int = 0
    )
}
