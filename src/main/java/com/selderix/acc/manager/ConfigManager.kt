/*
 * Holds cache keys shared by the setting managers and starts configuration loading: initConfig
 * launches one coroutine on the application scope.
 */
package com.selderix.acc.manager

import com.selderix.acc.MyApplication
import com.selderix.acc.manager.auth.LoginManager
import kotlinx.coroutines.launch

object ConfigManager {
    const val TAG = "ConfigManager"

    const val cache_public_setting = "cache_public_setting"

    sealed class ConfigState {
        object Idle : ConfigState()
        object Error : ConfigState()
        object Complete : ConfigState()
    }


    const val cache_information = "cache_information"

    fun initConfig() {
        MyApplication.application.scope.launch {
            // The calls run in sequence, so an exception thrown here ends the coroutine before the
            // service list is requested.
            PublicSettingManager.checkPublicSetting()
            LoginManager.getCusServiceList()
        }
    }

}
