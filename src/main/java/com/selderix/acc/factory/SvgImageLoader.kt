/*
 * Fetches SVG images over HTTP and hands each response to SvgCallback, which renders it into the
 * given ImageView.
 */
package com.selderix.acc.factory

import android.content.Context
import android.widget.ImageView
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

class SvgImageLoader(val context: Context) {

    private var httpClient: OkHttpClient? = null
    /**
     * Each instance builds its own client with a 5 MB disk cache in context.cacheDir.
     */
    init {
        if (httpClient == null) {
            val cacheSize = 5 * 1024 * 1024 // 5 MB
            httpClient = OkHttpClient.Builder()
                .cache(Cache(context.cacheDir, cacheSize.toLong()))
                .build()
        }
    }

    fun load(url: String, target: ImageView) {
        val request = Request.Builder().url(url).build()
        httpClient?.newCall(request)?.enqueue(SvgCallback(target))
    }
}
