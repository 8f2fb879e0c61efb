/*
 * Stores the current wall-clock time in milliseconds as the clash update time in DataStoreManager.
 */
package com.selderix.acc.ui

import com.library.base.DataStoreManager

suspend fun MainActivity.onCreateUpdateTime() {
    DataStoreManager.getInstance().updateClashUpdateByTime(System.currentTimeMillis())
}
