/*
 * Each value changes only through its setter. refreshNetworkInfo samples the network once, so
 * networkType stays null until the first call and then holds that sample until the next call.
 */
package com.selderix.acc.ui

import com.blankj.utilcode.util.NetworkUtils

/** What a screen knows of the user's state: shown or not, the network it runs on, membership level. */
class StatusHelper {
    var enabled = false
        private set
    var networkType: NetworkUtils.NetworkType? = null
        private set
    var vipLevel = 0
        private set

    fun setEnabled(on: Boolean) {
        enabled = on
    }

    fun refreshNetworkInfo() {
        networkType = NetworkUtils.getNetworkType()
    }

    fun setVipLevel(level: Int) {
        vipLevel = level
    }
}
