/*
 * Clears the data store cache, then deletes every profile the profile manager returns, with one
 * call per profile.
 */
package com.selderix.acc.ui

import com.selderix.acc.outside.util.withProfile
import com.library.base.DataStoreManager

/**
 * 清除缓存
 */
internal suspend fun clearCache() {
    DataStoreManager.getInstance().clearCache()
    val profiles = withProfile { queryAllProfiles() }
    profiles.forEach {
        withProfile { deleteProfile(it) }
    }
}
