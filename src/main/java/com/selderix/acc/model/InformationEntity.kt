/*
 * All fields are mutable and have defaults, so a no-argument constructor exists.
 */
package com.selderix.acc.model

data class InformationEntity(
    var id: Int = 0,
    var created_at: String? = null,
    var title: String? = null,
    var content: String? = null,
    var type: String? = null
)
