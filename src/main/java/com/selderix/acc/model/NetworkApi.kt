/*
 * Configures the OkHttp client and the Retrofit builder through two overridden BaseNetworkApi
 * hooks, and each hook returns the same builder it was given. One lazily created instance is
 * shared app-wide.
 */
package com.selderix.acc.model

import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.manager.network.DynamicDomainInterceptor
import com.selderix.acc.network.BaseUrlInterceptor
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tips.TipsHelper

class NetworkApi : BaseNetworkApi() {
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // OkHttp runs application interceptors in the order they are added, so these four run
        // before the optional base-URL interceptor.
        builder.addInterceptor(MyHeadInterceptor())
        builder.addInterceptor(TokenOutInterceptor())
        builder.addInterceptor(LogInterceptor())
        builder.addInterceptor(DynamicDomainInterceptor())
        try {
            val baseUrl = SPUtils.getInstance().getString("userInputUrl", "")
            // An empty or missing userInputUrl skips the base-URL interceptor.
            if (baseUrl.isNotEmpty()) {
                val baseUrlInterceptor = BaseUrlInterceptor(baseUrl)
                builder.addInterceptor(
                    baseUrlInterceptor
                )
            }
        } catch (e: Exception) {
            // A failure here shows a message, and the client is still built without the
            // interceptor.
            TipsHelper.showMessage("输入内容出错")
        }
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        builder.writeTimeout(15, TimeUnit.SECONDS)
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }

    companion object {
        /**
         * Synchronized lazy init creates exactly one instance on first access, even when callers
         * arrive concurrently.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }
}
