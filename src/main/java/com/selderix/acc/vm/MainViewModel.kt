/*
 * Sends two requests, each answered into its own LiveData. The reply body is turned into text and
 * parsed into a bean with parseToBean before being set.
 */
package com.selderix.acc.vm

import androidx.lifecycle.MutableLiveData
import app.core.JsonDataParser.parseToBean
import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.Platforms
import com.selderix.acc.model.UserInfoEntity
import retrofit2.Call
import retrofit2.Response

/** The backend's version reply: one Platform per client. */
data class VersionInfo(val platforms: Platforms)

/**
 * The main-screen view model every BaseActivity holds: the app's version on the backend and the
 * user's membership (level and expiry) for the home screen.
 */
class MainViewModel : BaseViewModel() {
    val versionLiveData = MutableLiveData<VersionInfo?>()
    val userInfoLiveData = MutableLiveData<UserInfoEntity?>()

    /** True while a version check was asked for by the user, who is told when nothing is new. */
    val progress = MutableLiveData<Boolean>()

    fun getVersionInfo() = enqueueCall(LittleCall.getApiService().getVersionInfo(), object : RequestCallback {
        override fun onSucceed(call: Call<*>?, response: Response<*>) {
            // A reply without a body sets null, which observers receive like any other value.
            versionLiveData.value = response.body()?.toString()?.parseToBean(VersionInfo::class.java)
        }
    }, false)

    /** Reloads the user's info; the home screen shows level, expiry and countdown from it. */
    fun getVipLevel() = enqueueCall(LittleCall.getApiService().getUserInfo(MyApplication.application.cachedToken), object : RequestCallback {
        override fun onSucceed(call: Call<*>?, response: Response<*>) {
            userInfoLiveData.value = response.body()?.toString()?.parseToBean(UserInfoEntity::class.java)
        }
    }, false)
}
