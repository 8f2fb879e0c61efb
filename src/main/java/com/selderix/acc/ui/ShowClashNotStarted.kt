package com.selderix.acc.ui

import app.core.UiUtils

internal suspend fun BaseVPNActivity.showClashNotStarted() {
    // Shows a fixed "not started" alert with this activity as context.
    UiUtils.showAlert(
        this@showClashNotStarted,
        "加速器未启动"
    )
}
