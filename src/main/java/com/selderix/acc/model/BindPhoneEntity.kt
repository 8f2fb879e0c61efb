/*
 * Holds a current value and a list of per-device records, each carrying user id, device id, token
 * and creation time.
 */
package com.selderix.acc.model

data class BindPhoneEntity(
    var current: String? = null,
    var data: List<DataBean>? = null
) {
    data class DataBean(
        var iD: Int = 0,
        var user_id: Int = 0,
        var device_id: String? = null,
        var token: String? = null,
        var created_at: String? = null
    )
}
