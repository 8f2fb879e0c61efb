/*
 * Shares one suspend API service, built on first use against SERVER_URL.
 */
package com.selderix.acc.manager.network

import com.selderix.acc.model.NetworkApi

/** The suspend ApiService, on the same client (interceptors, domains) as the Call-based one. */
object RetrofitClient {
    /**
     * lazy is synchronized by default, so concurrent first calls build it only once.
     */
    private val service: ApiService by lazy {
        NetworkApi.INSTANCE.getApi(ApiService::class.java, com.selderix.acc.model.ApiService.SERVER_URL)
    }

    @JvmStatic
    fun getApiService(): ApiService = service
}
