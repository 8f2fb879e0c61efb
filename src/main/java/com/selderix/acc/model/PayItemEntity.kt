/*
 * Data holder whose fields all default, so the no-argument constructor works.
 */
package com.selderix.acc.model

data class PayItemEntity(
    var payName: String? = null,
    var payBg: Int = 0,
    var balance: String? = null
)
