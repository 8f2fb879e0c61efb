/*
 * Immutable provider settings; strings default empty and interval defaults to zero.
 */
package com.selderix.acc.model

data class RuleProvider(
    val type: String = "",
    val behavior: String = "",
    val url: String = "",
    val path: String = "",
    val interval: Int = 0
)
