package com.selderix.acc.factory

import com.selderix.acc.model.ApiService
import com.selderix.acc.model.apiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a Retrofit reply to a RequestCallback; the companion gives the shared Call-based API.
 */
class LittleCall<T>(private val callback: RequestCallback) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) = callback.onSucceed(call, response)

    override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailed(call, t)

    companion object {
        @JvmStatic
        fun getApiService(): ApiService = apiService
    }
}
