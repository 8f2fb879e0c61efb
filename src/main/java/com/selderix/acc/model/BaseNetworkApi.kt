/*
 * Builds Retrofit service proxies on an OkHttp client that RetrofitUrlManager has set up.
 * Subclasses shape both the Retrofit and the OkHttp builders through two abstract hooks.
 */
package com.selderix.acc.model

import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseNetworkApi {

    /**
     * Each call builds a fresh client and Retrofit instance. The subclass hook runs after the base
     * URL and client are set, so anything it sets on the builder is added on top of them.
     */
    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        return setRetrofitBuilder(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
        )
            .build()
            .create(serviceClass)
    }

    /**
     * RetrofitUrlManager wraps the builder before the hook runs, so subclass settings are added to
     * the manager's setup.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return setHttpClientBuilder(
            RetrofitUrlManager.getInstance()
                .with(
                    OkHttpClient
                        .Builder()
                )
        ).build()
    }

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder
}
