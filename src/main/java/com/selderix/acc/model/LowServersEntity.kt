/*
 * Holds one optional remarks string, which can be reassigned and starts as null.
 */
package com.selderix.acc.model

data class LowServersEntity(var remarks: String? = null)
