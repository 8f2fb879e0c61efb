/*
 * Imports a proxy profile during setup and then syncs remote public settings into local storage.
 * While the firstImportConfig flag reads true, checkPublicSetting reuses the saved clash_uuid or
 * creates a URL profile, imports rulesets for it and saves its id. It then calls getPublicSetting.
 * getPublicSetting fetches the settings, caches the raw data, writes changed values into local
 * storage and passes the node update time to ClashManager. Network and parsing failures there are
 * logged and swallowed.
 */
package com.selderix.acc.manager

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.manager.clash.ClashManager
import com.selderix.acc.manager.network.NetRepository
import com.selderix.acc.model.PublicSettingEntity
import com.selderix.acc.outside.util.withProfile
import com.github.kr328.clash.service.model.Profile
import app.core.RulesetImporter
import app.core.UserSession
import java.util.UUID

object PublicSettingManager {

    private suspend fun importConfig(name: String, callback: ((UUID) -> Unit)? = null) {
        val clash_uuid = SPUtils.getInstance().getString("clash_uuid", "")
        // A saved id skips profile creation, but the callback still runs, so rulesets are imported
        // again for the stored profile.
        if (clash_uuid.isNotEmpty()) {
            val uuid = UUID.fromString(clash_uuid)
            callback?.invoke(uuid)
            return
        }

        // withProfile supplies the receiver for create and returns the new profile's UUID.
        val uuid = withProfile {
            create(Profile.Type.Url, name)
        }
        callback?.invoke(uuid)
    }


    suspend fun checkPublicSetting() {
        if (SPUtils.getInstance().getBoolean("firstImportConfig", true)) {
            importConfig(ContextCompat.getString(MyApplication.application, R.string.profile_name)) {

                RulesetImporter.importRulesets(MyApplication.application, it.toString())

                // Saved only after the ruleset import, so if that import throws, no id is stored
                // and the next run creates another profile.
                SPUtils.getInstance().put("clash_uuid", it.toString())
            }
        }

        getPublicSetting()
    }

    suspend fun getPublicSetting() {
        // A request failure ends the method quietly and leaves every cached setting as it was.
        val dataResponse = try {
            NetRepository.INSTANCE.getPublicSetting()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val baseResponse = dataResponse.body()

            if (dataResponse.isSuccessful && baseResponse != null) {
                // Only code 0 counts as success; other codes are ignored even when the HTTP
                // response succeeded.
                if (baseResponse.code == 0) {
                    val publicSetting =
                        GsonUtils.fromJson(baseResponse.data.toString(), PublicSettingEntity::class.java)
                    // Cached once parsed, so data that fails to parse is not kept.
                    SPUtils.getInstance().put(ConfigManager.cache_public_setting, baseResponse.data.toString())
                    // Each stored value is rewritten only when it differs from the fetched one;
                    // the boolean reads default to false when the key is absent.
                    if (UserSession.getStringConfig("base_url_list") != publicSetting.backend_url) {
                        UserSession.putStringConfig("base_url_list", publicSetting.backend_url)
                    }
                    if (SPUtils.getInstance().getBoolean("is_reviewing") != publicSetting.android_reviewing) {
                        SPUtils.getInstance()
                            .put("is_reviewing", publicSetting.android_reviewing)
                    }
                    if (SPUtils.getInstance()
                            .getBoolean("enable_guest_register") != publicSetting.enable_guest_register
                    ) {
                        SPUtils.getInstance().put(
                            "enable_guest_register", publicSetting.enable_guest_register
                        )
                    }
                    if (UserSession.getStringConfig("frontend_url") != publicSetting.frontend_url) {
                        UserSession.putStringConfig("frontend_url", publicSetting.frontend_url)
                    }
                    // Runs on every successful fetch, whether or not any other setting changed.
                    ClashManager.update(publicSetting.node_updated_at)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
