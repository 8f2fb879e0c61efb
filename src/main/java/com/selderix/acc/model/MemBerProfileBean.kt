package com.selderix.acc.model

/** A node: comment is "<country><group>-<n>", tags a comma list. */
data class MemBerProfileBean(
    var id: Int = 0,
    var remarks: String = "",
    var comment: String = "",
    var tags: String = "",
    var server: String? = null,
    var port: Int = 0,
    var member_level: Int = 0
)
