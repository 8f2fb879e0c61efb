/*
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
package com.selderix.acc.model

data class BalanceListEntity(
    var id: Int = 0,
    var created_at: String? = null,
    var title: String? = null,
    var amount: String? = null
)
