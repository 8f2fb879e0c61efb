/*
 * Wraps a status code and message around a list of member profiles.
 */
package com.selderix.acc.model

data class MemberProfileListBean(
    val code: Int,
    val msg: String,
    val data: List<MemBerProfileBean>
)
