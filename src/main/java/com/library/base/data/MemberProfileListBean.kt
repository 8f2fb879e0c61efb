/*
 * Holds a response code, a message and a list of member profiles.
 */
package com.library.base.data

import com.selderix.acc.model.MemBerProfileBean

data class MemberProfileListBean(
    val code: Int,
    val msg: String,
    val data: List<MemBerProfileBean>
)
