/*
 * Stamps each request that passes through this interceptor with JSON accept and content-type
 * headers and a user agent from HttpRequestUtils, then passes the rebuilt request down the chain.
 */
package com.selderix.acc.model

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import http.HttpRequestUtils

class MyHeadInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("accept", "application/json").build()
        builder.addHeader("Content-Type", "application/json").build()
        builder.addHeader("user-agent",HttpRequestUtils.userAgent()).build()
        // addHeader appends rather than replaces, so any same-named headers already present are
        // kept.
        return chain.proceed(builder.build())
    }
}
