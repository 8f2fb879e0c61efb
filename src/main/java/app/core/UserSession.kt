/*
 * Reads and writes per-user state kept in Android shared preferences: the login token, a
 * JSON-encoded user record, and int and string settings in the file named "constant". Each getter
 * reads storage again on every call and nothing is cached here, so a value written elsewhere shows
 * on the next read. The setters commit synchronously on the calling thread.
 */
package app.core

import android.content.SharedPreferences
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.network.DomainManager
import com.selderix.acc.model.UserInfoEntity

/**
 * 用户会话管理
 */
object UserSession {

    fun getToken(): String? = userToken

    /** The privacy terms were agreed to on the consent screen. */
    fun isAgreementAccepted(): Boolean = SPUtils.getInstance().getBoolean("guide_agree_privacy", false)

    fun getIntConfig(key: String?, defaultValue: Int): Int {
        val sp: SharedPreferences =
            MyApplication.application.applicationContext.getSharedPreferences("constant", 0)
        return sp.getInt(key, defaultValue)
    }
    /**
     * Parses the stored USER_INFO JSON and returns its member_level. An empty record or a parse
     * exception yields 3, while a null parse result or a null field yields null.
     */
    fun getMemberLevel(): Int? {
        val preferences =
            PreferenceStore.getString(MyApplication.application.applicationContext, "USER_INFO")
        if (!TextUtils.isEmpty(preferences)) {
            try {
                val user = JsonDataParser.parseData(
                    preferences!!,
                    UserInfoEntity::class.java
                )
                return user?.member_level
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 默认会员等级
        return 3
    }
    fun getStringConfig(key: String?): String {
        val sp: SharedPreferences =
            MyApplication.application.applicationContext.getSharedPreferences("constant", 0)
        val value: String? = sp.getString(key, "")
        // A missing key returns the "" default, so an absent key does not trip this assertion.
        return value!!
    }

    val userToken: String? get() = PreferenceStore.getString(
        MyApplication.application.applicationContext,
        "USER_TOKEN"
    )

    /**
     * Unlike getMemberLevel, this has no try, so anything parseData throws reaches the caller.
     */
    val userInfo: UserInfoEntity? get() {

        val preferences =
            PreferenceStore.getString(MyApplication.application.applicationContext, "USER_INFO")
        if (!TextUtils.isEmpty(preferences)) {
            return JsonDataParser.parseData(
                preferences!!,
                UserInfoEntity::class.java
            )
        }
        return null
    }

    /**
     * Counts as logged in only when the token is neither null nor empty; an empty string reads as
     * logged out.
     */
    val isLoggedIn: Boolean get() = !TextUtils.isEmpty(userToken)

    fun putIntConfig(key: String?, value: Int) {
        val sp: SharedPreferences =
            MyApplication.application.applicationContext.getSharedPreferences("constant", 0)
        val editor: SharedPreferences.Editor = sp.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun putStringConfig(key: String?, value: String?) {
        val sp: SharedPreferences =
            MyApplication.application.applicationContext.getSharedPreferences("constant", 0)
        val editor: SharedPreferences.Editor = sp.edit()
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * Dashes are stripped from the uuid, so "1a2b-3c4d" gives the current domain, then
     * "/api/public/sub/1a2b3c4d", then a fixed app segment and type query.
     */
    fun buildSubscriptionUrl(uuid: String): String {
        return DomainManager.getCurrentDomain()
            .toString() + "/api/public/sub/" + uuid.replace(
            "-",
            ""
        ) + "/EXAMPLEAPP?type=ClashX"
    }
}
