/*
 * Mutable holder for one server's config, identifiers, visibility and delay-test state;
 * delayStatus starts at -1.
 */
package com.selderix.acc.model

data class SelectServersEntity (
    var config: ServerConfig? = null,
    var uid: String? = null,
    var subject: String? = null,
    var endTime: String? = null,
    var show: Boolean? = true,
    var delayStatus: Int = -1,
    var speedTesting:Boolean = false,
)
