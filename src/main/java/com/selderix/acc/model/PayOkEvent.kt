/*
 * Data holder carrying one read-only flag; equality compares only that flag.
 */
package com.selderix.acc.model

data class PayOkEvent(
	val isPayOk: Boolean
)
