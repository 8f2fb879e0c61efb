/*
 * Sends an asynchronous GET to the given URL through a new OkHttpClient, with its four
 * interceptors applied in the order they are added, and hands the response or failure to the
 * caller's Callback.
 */
package com.selderix.acc.factory

import com.selderix.acc.manager.network.DynamicDomainInterceptor
import com.selderix.acc.model.LogInterceptor
import com.selderix.acc.model.MyHeadInterceptor
import com.selderix.acc.network.NetworkAndResponseInterceptor
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

object HttpRequestHelper {
    @JvmStatic
    fun enqueueRequest(url: String, callback: Callback) {
        // A new client is built for every request, so no connection pool is shared between calls.
        val client = OkHttpClient.Builder()
            .addInterceptor(
                NetworkAndResponseInterceptor()
            )
            .addInterceptor(
                DynamicDomainInterceptor()
            )
            .addInterceptor(MyHeadInterceptor())
            .addInterceptor(LogInterceptor())
            .build()
        val request: Request = Request.Builder()
            .url(url)
            .build()
        // enqueue returns at once; the callback runs later on an OkHttp dispatcher thread.
        client.newCall(request).enqueue(callback)
    }

}
