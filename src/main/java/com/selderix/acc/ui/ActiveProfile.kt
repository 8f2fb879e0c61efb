package com.selderix.acc.ui

import com.github.kr328.clash.service.remote.IProfileManager

/**
 * 获取激活配置
 */
internal suspend fun IProfileManager.activeProfile() = queryActive()
