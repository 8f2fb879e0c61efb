/*
 * Carries a numeric code, a message and a list of strings.
 */
package com.selderix.acc.model

data class ProfileListBean(
    val code: Int,
    val msg: String,
    val data: List<String>
)
