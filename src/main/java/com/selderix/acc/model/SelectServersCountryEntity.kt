/*
 * Mutable holder grouping server profiles under one name, with visibility flags and delay-test
 * state.
 */
package com.selderix.acc.model

data class SelectServersCountryEntity(
    var name: String? = null,
    var remark: String? = null,
    var show: Boolean? = true,
    var standardShow: Boolean? = true,
    var delayStatus: Long = 0,
    var speedTesting:Boolean = false,
    var proxys: MutableList<MemBerProfileBean> = mutableListOf()
)
