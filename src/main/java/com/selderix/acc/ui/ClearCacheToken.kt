/*
 * Replaces the stored token in DataStoreManager with an empty string.
 */
package com.selderix.acc.ui

import com.library.base.DataStoreManager

internal suspend fun clearCacheToken() {
    DataStoreManager.getInstance().updateToken("")
}
