/*
 * Shows an alert telling the user that the accelerator is not started.
 */
package com.selderix.acc.ui

import app.core.showAlertText

internal suspend fun BaseVPNActivity.showClashNotStarted() {
    showAlertText("加速器未启动")
}
