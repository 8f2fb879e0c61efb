/*
 * Groups five non-null Platform records, one per named target, as read-only values.
 */
package com.selderix.acc.model

data class Platforms(
    val android: Platform,
    val ios: Platform,
    val windows: Platform,
    val darwin: Platform,
    val googlepay: Platform
)
