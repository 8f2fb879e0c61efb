/*
 * Passes each request on unchanged and logs once the reply arrives.
 */
package com.selderix.acc.model

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request line and the reply's status and body (peeked, so the body stays readable). */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // peekBody copies at most 4096 bytes, so longer bodies are cut short in the log; if
        // proceed throws, nothing is logged.
        Log.d("LogInterceptor", "${request.method} ${request.url} -> ${response.code} ${response.peekBody(4096).string()}")
        return response
    }
}
