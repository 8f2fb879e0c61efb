/*
 * Registered enabled, it consumes every back press so nothing happens.
 */
package com.selderix.acc.ui

import androidx.activity.OnBackPressedCallback

class BackPressHandler : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // 拦截返回键，不做处理
    }
}
