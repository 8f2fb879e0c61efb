/*
 * Four mutable nullable strings, all null unless set at construction or later.
 */
package com.selderix.acc.model

data class SVipEntity(
    var time: String? = null,
    var price: String? = null,
    var day: String? = null,
    var preference: String? = null,
)
