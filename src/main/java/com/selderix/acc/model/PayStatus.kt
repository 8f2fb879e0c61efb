/*
 * Read-only pairing of an order number with a boolean status flag.
 */
package com.selderix.acc.model

data class PayStatus(
	val orderNo: String,
	val payStatus: Boolean
)
