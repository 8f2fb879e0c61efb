/*
 * Immutable-reference data holder carrying a single mutable string field, onChangLine.
 */
package com.selderix.acc.model

data class OnItemEvent(
    var onChangLine: String
)
