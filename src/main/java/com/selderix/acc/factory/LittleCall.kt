/*
 * Bridges Retrofit's Callback to the app's RequestCallback, which gets the call together with the
 * response or the error.
 */
package com.selderix.acc.factory

import android.os.Handler
import android.os.Looper
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.apiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a Retrofit reply to a RequestCallback on the main thread, where Retrofit delivers replies
 * on Android (its callers set LiveData values); the companion gives the shared Call-based API.
 */
class LittleCall<T>(private val callback: RequestCallback) : Callback<T> {
    /**
     * Any HTTP reply, error codes included, arrives here; only network or conversion failures go
     * to onFailed.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) = onMain { callback.onSucceed(call, response) }

    override fun onFailure(call: Call<T>, t: Throwable) = onMain { callback.onFailed(call, t) }

    private fun onMain(block: () -> Unit) {
        // When already on the main thread, the block runs at once with no post.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        @JvmStatic
        fun getApiService(): ApiService = apiService
    }
}
