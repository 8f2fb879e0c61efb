/*
 * Mutable holder for a title, two content strings and a time.
 */
package com.selderix.acc.model

data class JournalEntity(
        var title: String?= null,
        var content1: String?= null,
        var content2: String?= null,
        var time: String? = null
)
