/*
 * Holds one platform's version strings, update link and release notes as read-only values.
 */
package com.selderix.acc.model

data class Platform(
    val version: String,
    val min_supported_version: String,
    val update_url: String,
    val release_notes: String
)
