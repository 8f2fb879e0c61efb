/*
 * Money totals as doubles plus a count, all zero until set.
 */
package com.selderix.acc.model

data class CommissionSummaryEntity(
    var balance: Double = 0.0,
    var invitation_count: Int = 0,
    var total_commission: Double = 0.0
)
