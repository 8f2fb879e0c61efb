/*
 * Each action builds a parameter map and hands its call to send. send checks the reply's code
 * field and, on 0, passes the data object to that action's handler. Logins store the returned
 * token through saveToken; e-mail code, register and reset post the e-mail address they used. When
 * the HTTP call itself fails, its message is shown, or a fixed fallback text if it has none.
 */
package com.selderix.acc.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.PreferenceStore
import app.core.TopActivityDialog
import com.library.base.DataStoreManager
import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * Guest and e-mail accounts: login, e-mail codes, register, password reset. A reply with a code
 * other than 0 shows the server's message and posts nothing.
 */
class LoginViewModel : BaseViewModel() {
    /** The token of the last login (guest or e-mail); it is already stored when this changes. */
    val loginStateLiveData = MutableLiveData<String?>()
    private val sendCodeResult = MutableLiveData<String>()
    private val registerResult = MutableLiveData<String?>()
    private val resetPwdResult = MutableLiveData<String?>()

    fun getSendCodeResult(): LiveData<String> = sendCodeResult
    fun getRegisterResult(): LiveData<String?> = registerResult
    fun getResetPwdResult(): LiveData<String?> = resetPwdResult

    /**
     * The device id alone identifies the guest; the server's token is then kept like any other
     * login's.
     */
    fun guestRegister(context: Context, deviceId: String) =
        send(LittleCall.getApiService().guestLogin(mapOf("device_id" to deviceId))) { saveToken(it) }

    fun login(context: Context, deviceId: String, code: String, password: String, email: String) =
        send(LittleCall.getApiService().login(mapOf("user_name" to email, "password" to password,
            "email_code" to code, "device_id" to deviceId))) { saveToken(it) }

    fun sendEmailCode(context: Context, email: String, type: String) =
        send(LittleCall.getApiService().sendEmailCode(mapOf("email" to email, "type" to type))) {
            sendCodeResult.value = email
        }

    fun register(context: Context, deviceId: String, code: String, emailSuffix: String, password: String,
                 rePassword: String, channel: String, email: String) =
        send(LittleCall.getApiService().register(mapOf("email" to email, "user_name" to email,
            "email_suffix" to emailSuffix, "email_code" to code, "password" to password,
            "re_password" to rePassword, "channel" to channel, "device_id" to deviceId))) {
            registerResult.value = email
        }

    fun resetPassword(context: Context, deviceId: String, code: String, password: String, email: String) =
        send(LittleCall.getApiService().resetPassword(mapOf("user_name" to email, "email_code" to code,
            "password" to password, "device_id" to deviceId))) { resetPwdResult.value = email }

    /** Keeps the token where the app reads it at start and in requests, then posts it. */
    private fun saveToken(data: JsonObject?) {
        // With no data or no token field, nothing is stored and nothing is posted.
        val token = data?.get("token")?.asString ?: return
        val app = MyApplication.application
        PreferenceStore.putString(app, "USER_TOKEN", token)
        app.authToken = token
        app.cachedToken = token
        // Launched on the application scope, so the DataStore write finishes even if this view
        // model is cleared.
        app.scope.launch { DataStoreManager.getInstance().updateToken(token) }
        loginStateLiveData.value = token
    }

    private fun send(call: Call<JsonObject>, onOk: (JsonObject?) -> Unit) =
        enqueueCall(call, object : RequestCallback {
            override fun onSucceed(call: Call<*>?, response: Response<*>) = onMain {
                // A body that is not a JsonObject is treated like a null body.
                val body = response.body() as? JsonObject
                // Only code 0 counts as success. A null body or a missing code falls to the error
                // branch, which shows msg or else the HTTP status message.
                if (body?.get("code")?.asInt == 0) {
                    // Data that is absent or not an object reaches the handler as null. A login
                    // then stores nothing, while an e-mail code reply still posts the address.
                    onOk(body.get("data")?.takeIf { it.isJsonObject }?.asJsonObject)
                } else {
                    TopActivityDialog.showMessage(body?.get("msg")?.asString ?: response.message())
                }
            }

            override fun onFailed(call: Call<*>, t: Throwable) = onMain {
                TopActivityDialog.showMessage(t.message ?: "网络错误")
            }
        }, false)

    /** Replies arrive on the HTTP thread; results and dialogs belong to the main thread. */
    private fun onMain(block: () -> Unit) {
        // viewModelScope runs on the main dispatcher and is cancelled when the view model is
        // cleared, so a late reply changes nothing.
        viewModelScope.launch { block() }
    }
}
