/*
 * Runs three account-device requests through the API service from LittleCall and publishes their
 * outcomes to LiveData fields for observers. Each method builds a Retrofit call, wraps a
 * RequestCallback in a LittleCall and enqueues it. Results are posted from the callback with
 * postValue, so they can come from a background thread. The two token-based requests are sent only
 * when a token exists and the context is non-null, but the context is not otherwise used.
 */
package com.selderix.acc.vm

import android.content.Context
import app.core.JsonDataParser
import app.core.UserSession
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.BindPhoneEntity
import com.selderix.acc.model.DeleteDevice
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class DeviceViewModel : BaseViewModel() {
    /**
     * Holds the last parsed device list. It keeps its old value when parsing fails.
     */
    val bindPhoneResult: MutableLiveData<BindPhoneEntity> = MutableLiveData()
    val deleteResult: MutableLiveData<String> = MutableLiveData()
    val deactivateResult: MutableLiveData<String> = MutableLiveData()

    fun fetchBindPhone(context: Context?) {
        // The request is only built when a token is stored
        val userDeviceList = UserSession.getToken()?.let {
            LittleCall.getApiService().getUserDeviceList(
                it
            )
        }
        if (context != null) {
            val call = LittleCall<JsonObject>(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    try {
                        // The body's toString text is parsed into BindPhoneEntity. Any parse
                        // exception is printed and nothing is posted.
                        bindPhoneResult.postValue(JsonDataParser.parseData(response.body().toString(),BindPhoneEntity::class.java))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            userDeviceList?.enqueue(
                call
            )
        }
    }

    fun deleteDevice(context: Context?, id: Int, deviceId: String?) {
        val device = DeleteDevice()
        device.id = id
        device.device_id = deviceId
        val deleteDevice = UserSession.getToken()?.let {
            LittleCall.getApiService().deleteDevice(
                it,device
            )
        }
        if (context != null) {
            val call = LittleCall<JsonObject>(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    try {
                        val jsonObject = JSONObject(response.body().toString())
                        // optInt yields 0 when "code" is absent, so a body without a code also
                        // counts as success.
                        val code = jsonObject.optInt("code")
                        // For example, {"code":0} posts "0", while {"code":1} posts nothing.
                        if(code == 0){
                            deleteResult.postValue(code.toString())
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

            })
            deleteDevice?.enqueue(
                call
            )
        }
    }

    fun deactivate(context: Context, userName: String, password: String) {
        val account: MutableMap<String, String> = HashMap()
        account["user_name"] = userName
        account["password"] = password
        // Unlike the other requests, this one needs no token and no context.
        val deactivate = LittleCall.getApiService().deactivate(account)
        // The first let evaluates to the new LittleCall, which the second let enqueues on this
        // call.
        deactivate.let {
            LittleCall<JsonObject>(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    LogUtils.d("deactivate："+response.body())
                    // The raw body text is posted. A null body becomes the string "null".
                    deactivateResult.postValue(response.body().toString())
                }

                // Failures post nothing, so observers of deactivateResult see no update.
                override fun onFailed(call: Call<*>, t: Throwable) {
                }

            })
        }.let { call ->
            deactivate.enqueue(
                call
            )
        }
    }
}
