/*
 * Immutable rule of three strings, each empty unless given.
 */
package com.selderix.acc.model

data class Rule(
    val type: String = "",
    val target: String = "",
    val action: String = ""
)
