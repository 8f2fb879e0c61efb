/*
 * Groups a country's proxy profiles with its display flags, a delay value and a speed-testing
 * flag, all mutable.
 */
package com.library.base.data

import com.selderix.acc.model.MemBerProfileBean

data class SelectServersCountryEntity(
    var name: String? = null,
    var remark: String? = null,
    var show: Boolean? = true,
    var standardShow: Boolean? = true,
    var delayStatus: Long = 0,
    var speedTesting: Boolean = false,
    var proxys: MutableList<MemBerProfileBean>? = arrayListOf()
)
