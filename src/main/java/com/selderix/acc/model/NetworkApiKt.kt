/*
 * Exposes one ApiService, created on first use from the shared NetworkApi at SERVER_URL.
 */
@file:JvmName("NetworkApiKt")

package com.selderix.acc.model

import kotlin.LazyThreadSafetyMode

val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(
        ApiService::class.java,
        ApiService.SERVER_URL
    )
}
