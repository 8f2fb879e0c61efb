/*
 * Rewrites each request onto the host in newBaseUrl, keeping the request's path and query; an
 * unparsable newBaseUrl sends the request on unchanged.
 */
package com.selderix.acc.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.IOException

class BaseUrlInterceptor(@JvmField val newBaseUrl: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalHttpUrl = originalRequest.url
        // Any path in newBaseUrl is replaced by the request's encoded path, not joined to it, and
        // the query is copied as is.
        val newHttpUrl = newBaseUrl.toHttpUrlOrNull()
            ?.newBuilder()
            ?.encodedPath(originalHttpUrl.encodedPath)
            ?.encodedQuery(originalHttpUrl.encodedQuery)
            ?.build()

        return newHttpUrl?.let {
            chain.proceed(originalRequest.newBuilder().url(it).build())
        } ?: chain.proceed(originalRequest)
    }
}
