/*
 * Checks connectivity, then reads each successful response body, looks at its JSON code and reacts
 * to login failures before returning the same body text. Code 1 with a 登录失败 message and code 40101
 * both open NewLoginActivity with msg as errorMsg; 40101 first clears the stored tokens and login
 * flags and posts a logged-out ChangLoginEvent.
 */
package com.selderix.acc.network

import android.content.Intent
import android.os.Bundle
import app.core.PreferenceStore
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.model.ChangLoginEvent
import com.selderix.acc.ui.NewLoginActivity
import com.library.base.DataStoreManager
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import log.Logger
import events.EventBusManager
import java.io.IOException

class NetworkAndResponseInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        // 1. 网络状态检查（使用 Utils 库）
        if (!NetworkUtils.isAvailable()) {
            // This is thrown before the request is sent, so OkHttp reports it to the caller as an
            // I/O failure and nothing reaches the server.
            throw IOException("网络不可用，请检查网络连接")
        }

        // 2. 获取原始响应
        val response = chain.proceed(chain.request())

        // 3. 检查 HTTP 状态码
        if (!response.isSuccessful) {
            Logger.d("服务器错误: " + response.code + " " + response.message)
            // Error statuses come back with their body unread, so callers still see the server's
            // own error body.
            return response
        }

        // 4. 解析响应体
        val responseBody = response.body
        // string() reads and closes the body, so everything below must use originalString; a null
        // body leaves it null and skips parsing.
        val originalString = responseBody?.string()

        // 5. 解析 JSON
        originalString?.let {
            try {
                val jsonObject = JSONObject(it)
                // optInt gives 0 when code is missing or not numeric, so such bodies fall into the
                // success branch and pass through unchanged.
                val code = jsonObject.optInt("code")

                // 6. 处理业务状态码
                when (code) {
                    0 -> { // 成功
                    }

                    1 -> {
                        val msg = jsonObject.optString("msg")
                        if (msg.contains("登录失败")) {

                            // With no current activity nothing is shown, and the response is still
                            // returned normally.
                            val activity = MyApplication.application.getCurrentActivity()
                            if (activity != null) {
                                val bundle = Bundle()
                                bundle.putString("errorMsg", msg) // 将字符串放入 Bundle

                                // 2. 创建 Intent，并设置目标 Activity
                                val intent = Intent(
                                    activity,
                                    NewLoginActivity::class.java
                                )

                                // 3. 将 Bundle 附加到 Intent 中
                                intent.putExtras(bundle)

                                // 4. 使用 activity 对象启动新 Activity
                                activity.startActivity(intent)
                            }
                        }
                    }

                    40101 -> { // Token无效
                        val msg = jsonObject.optString("msg")
                        // The two flags, both in-memory token fields, the stored USER_TOKEN and
                        // the DataStore token are all reset here.
                        SPUtils.getInstance().put("my_main_login",false)
                        SPUtils.getInstance().put("my_onclick_login",false)
                        MyApplication.application.authToken = ""
                        MyApplication.application.cachedToken = ""
                        PreferenceStore.putString(MyApplication.application,"USER_TOKEN","")

                        // The DataStore write runs on the application's scope, so it may finish
                        // after this response has been returned.
                        MyApplication.application.scope.launch {
                            DataStoreManager.getInstance().updateToken("")
                        }

                        val event = ChangLoginEvent(isLogin = false)

                        // This is posted before any screen opens, so subscribers learn of the
                        // logout even when no activity is in front.
                        EventBusManager.getDefault().post(event)

                        val activity = MyApplication.application.getCurrentActivity()
                        if (activity != null) {
                            val bundle = Bundle()
                            bundle.putString("errorMsg", msg) // 将字符串放入 Bundle

                            // 2. 创建 Intent，并设置目标 Activity
                            val intent = Intent(
                                activity,
                                NewLoginActivity::class.java
                            )

                            // 3. 将 Bundle 附加到 Intent 中
                            intent.putExtras(bundle)

                            // 4. 使用 activity 对象启动新 Activity
                            activity.startActivity(intent)
                        }
                    }

                    else -> { // 其他错误
                        val msg = jsonObject.optString("msg")

                        if (msg.contains("connect"))
                        {

                        }

                    }
                }
            } catch (e: Exception) {
                // 解析失败时忽略，按原响应内容返回
            }
        }

        // 7. 返回处理后的响应
        return response.newBuilder()
            .body(originalString?.toResponseBody(response.body?.contentType()))
            .build()
    }
}
