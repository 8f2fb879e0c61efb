/*
 * Turns launch data sync states into screen actions: completion runs the synced callback and
 * closes the launcher dialog, an error shows the dialog, and unavailable guest registration opens
 * the login screen.
 */
package com.selderix.acc.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.selderix.acc.manager.LaunchDataSyncManager
import com.selderix.acc.manager.launchDataSync.LaunchDataSyncState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun repeatObserveLaunchData(activity: MainActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        LaunchDataSyncManager.dataState.collectLatest { state ->
            //状态未变化时不做处理
            if (activity.dataState == state) return@collectLatest
            activity.dataState = state
            when (state) {
                is LaunchDataSyncState.Complete -> {
                    withContext(Dispatchers.Main) {
                        activity.onLaunchDataSynced()
                        // This one-second delay finishes before the dialog below is dismissed.
                        delay(1000)
                    }
                    activity.launcherConfigDialog?.dismiss()
                }

                is LaunchDataSyncState.Error -> {
                    activity.toggleLauncherDialog(true)
                }

                is LaunchDataSyncState.UnableGuestRegister -> {
                    ActivityUtils.startActivity(NewLoginActivity::class.java)
                }

                else -> {
                }
            }
        }
    }
}
