/*
 * Body of deleteDevice: the entry's numeric id and its device_id string.
 */
package com.selderix.acc.model

data class DeleteDevice(
    var id: Int = 0,
    var device_id: String? = null
)
