/*
 * Deletes a profile through the profile manager, identifying it only by its uuid.
 */
package com.selderix.acc.ui

import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager

/**
 * 删除配置文件
 */
internal suspend fun IProfileManager.deleteProfile(profile: Profile) {
    delete(profile.uuid)
}
