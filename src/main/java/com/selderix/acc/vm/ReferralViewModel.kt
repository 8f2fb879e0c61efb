/*
 * Submits a referrer code for the signed-in user and publishes the response's "code" field as text
 * for the UI to observe. The request body is a one-entry map under referrer_code. Without a token
 * no call is made, and on failure or a parse error nothing is posted.
 */
package com.selderix.acc.vm

import androidx.lifecycle.MutableLiveData
import app.core.UserSession
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

/**
 * 邀请码绑定。
 * 流程：
 * 1) 构造绑定参数并发起请求；
 * 2) 成功后回传响应中的 code；
 * 3) 失败不回传。
 */
/*
 * 简要说明：管理推荐码绑定的提交流程。
 */
class ReferralViewModel : BaseViewModel() {
    private val bindResult = MutableLiveData<String?>()

    fun bindReferrer(referrerCode: String) {
        val params: MutableMap<String, String> = HashMap()
        params.put("referrer_code", referrerCode)
        val token = UserSession.getToken()
        val call = token?.let { LittleCall.getApiService().bindReferrerUser(it, params) }
        call?.enqueue(LittleCall(object : RequestCallback {
            override fun onFailed(call: Call<*>, t: Throwable) {}
            override fun onSucceed(call: Call<*>?, response: Response<*>) {
                // 从响应体中解析 code 值
                try {
                    val json = response.body().toString()
                    // optInt yields 0 when "code" is missing or not numeric, so in that case
                    // observers receive "0".
                    val code = JSONObject(json).optInt("code")
                    bindResult.postValue("$code")
                } catch (e: Exception) {
                    // 解析失败：忽略
                    e.printStackTrace()
                }
            }
        }))
    }

    /** 获取绑定结果（响应中的 code），由 UI 观察。 */
    fun getBindResultLiveData(): MutableLiveData<String?> = bindResult
}
