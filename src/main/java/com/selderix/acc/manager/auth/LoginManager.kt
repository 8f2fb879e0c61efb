/*
 * Suspending start-up loads that read the app-wide auth token and keep the result in preferences.
 */
package com.selderix.acc.manager.auth

import app.core.PreferenceStore
import com.blankj.utilcode.util.GsonUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.network.NetRepository

/** The signed-in user's data loaded at start-up. */
object LoginManager {
    /** Loads the user's services into the cached goods list ("all_goods") that the screens read. */
    suspend fun getCusServiceList() {
        val response = NetRepository.INSTANCE.getCusServiceList(MyApplication.application.authToken)
        val bean = response.body()
        // Only a successful reply that has a body with code 0 overwrites the cache; any other
        // reply keeps the old value.
        if (response.isSuccessful && bean != null && bean.code == 0) {
            PreferenceStore.putString(MyApplication.application, "all_goods", GsonUtils.toJson(bean.data))
        }
    }
}
