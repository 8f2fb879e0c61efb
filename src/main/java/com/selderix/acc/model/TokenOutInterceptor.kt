/*
 * Inspects every HTTP reply on its way back to the caller and returns it unchanged. Only the JSON
 * code field is read. The session-clearing steps run on the network thread before the reply is
 * handed on.
 */
package com.selderix.acc.model

import app.core.PreferenceStore
import com.blankj.utilcode.util.SPUtils
import com.library.base.DataStoreManager
import com.selderix.acc.MyApplication
import events.EventBusManager
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * A reply with code 40101 (token no longer valid) ends the session: login flags, the token in
 * memory, preferences and DataStore are cleared and ChangLoginEvent(false) is posted.
 */
class TokenOutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val code = try {
            // peekBody reads a copy, so the caller can still consume the body. A reply that is not
            // JSON, or has no code, yields 0 and passes untouched.
            JSONObject(response.peekBody(Long.MAX_VALUE).string()).optInt("code")
        } catch (e: Exception) {
            0
        }
        if (code == 40101) {
            SPUtils.getInstance().put("my_main_login", false)
            SPUtils.getInstance().put("my_onclick_login", false)
            val app = MyApplication.application
            app.authToken = ""
            app.cachedToken = ""
            PreferenceStore.putString(app, "USER_TOKEN", "")
            app.scope.launch { DataStoreManager.getInstance().updateToken("") }
            EventBusManager.getDefault().post(ChangLoginEvent(isLogin = false))
        }
        return response
    }
}
