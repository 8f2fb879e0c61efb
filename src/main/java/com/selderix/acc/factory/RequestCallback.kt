/*
 * Retrofit result callback: implementers must supply onSucceed, while onStart does nothing and
 * onFailed logs the throwable's message.
 */
package com.selderix.acc.factory

import com.blankj.utilcode.util.LogUtils
import retrofit2.Call
import retrofit2.Response

interface RequestCallback {
    fun onStart() {
    }

    fun onSucceed(call: Call<*>?, response: Response<*>)

    fun onFailed(call: Call<*>, t: Throwable) {
        LogUtils.e("WWWWW----- ${t.message}")
    }
}
