/*
 * OkHttp interceptor that rewrites each request's scheme, host and port to DomainManager's current
 * domain while keeping path and query. On an IOException it moves to the next domain and retries,
 * making at most one attempt per listed domain and sleeping before the third and later attempts.
 * Once every attempt has failed, the last exception is rethrown. Any response that arrives,
 * including a non-2xx one, is returned at once without switching domain. Only a 2xx response marks
 * the domain successful and persists it.
 */
package com.selderix.acc.manager.network

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class DynamicDomainInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var domain = DomainManager.getCurrentDomain()
        // Read after getCurrentDomain, so entries added by the first-call merge are already
        // counted in the retry limit.
        val maxRetries: Int = DomainManager.domainList.size
        var attempt = 0

        while (attempt < maxRetries) {
            try {
                // 更新请求 URL，保留原有路径和查询参数
                val newUrl = buildNewUrl(originalRequest.url, domain)
                val newRequest = originalRequest.newBuilder()
                    .url(newUrl)
                    .build()

                // Only IOException is caught, so an HTTP error status counts as a normal response
                // and ends the loop.
                val response = chain.proceed(newRequest)
                val responseUrl = response.request.url
                // 调试文本，未输出
                "WWWWWWWWWW---     成功currentDomain:$domain $responseUrl"
                // 请求成功
                if (response.isSuccessful) {
                    DomainManager.markDomainAsSuccessful(domain)
                }
                return response
            } catch (e: IOException) {
                attempt++
                // 请求失败，尝试下一个域名
                val msg = e.message
                val url = originalRequest.url
                // 调试文本，未输出
                "WWWWWWWWWW---    currentDomain:$domain 失败:$msg $url"
                // With 5 domains, failures 1 to 4 each switch domain and retry, and the fifth
                // failure rethrows.
                if (attempt < maxRetries) {
                    // 尝试下一个域名
                    DomainManager.switchToNextDomain()
                    domain = DomainManager.getCurrentDomain()

                    // 从第二次重试起，先延迟再请求
                    if (attempt > 1) {
                        // 延迟时间逐次增加
                        val delay = 100L * attempt
                        // Attempt 2 sleeps 200 ms and attempt 3 sleeps 300 ms, blocking the thread
                        // that runs the OkHttp call.
                        Thread.sleep(delay)
                    }
                } else {
                    // 所有域名都失败了，抛出最后一个异常
                    throw e
                }
            }
        }

        // 理论上不会执行到这里
        val url = originalRequest.url
        // 调试文本，未输出
        "WWWWWWWWWW---    currentDomain:$domain 失败2:$url"
        throw IOException("All domains failed after $maxRetries attempts")
    }

    private fun buildNewUrl( originalUrl: HttpUrl, newDomain: String): HttpUrl {
        // 构建新的 URL，基于原始 URL 并更新 scheme、host 和 port
        val newUrl = originalUrl.newBuilder()
            .scheme(newDomain.toHttpUrl().scheme)
            .host(newDomain.toHttpUrl().host)
            .port(newDomain.toHttpUrl().port)
            .build()
        return newUrl
    }
}
