/*
 * Carries one required non-null node name, which has no default value.
 */
package com.selderix.acc.model

data class SelectNodeEvent(
    var nodeName: String,
)
