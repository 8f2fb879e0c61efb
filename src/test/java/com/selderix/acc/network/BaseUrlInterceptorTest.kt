/*
 * Checks that BaseUrlInterceptor sends every request to the host and port of the base it was given
 * while keeping the request's own path and query. A local JDK HttpServer records each request URI
 * it receives and answers "ok".
 */
package com.selderix.acc.network

import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

class BaseUrlInterceptorTest {
    private lateinit var server: HttpServer
    private val seen = mutableListOf<String>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            seen += ex.requestURI.toString()
            val body = "ok".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun typedBaseUrlReplacesHostButKeepsPathAndQuery() {
        // The base carries a path of its own, and the assertion at the end shows that this path is
        // dropped.
        val base = "http://127.0.0.1:${server.address.port}/ignored/base/path"
        val client = OkHttpClient.Builder().addInterceptor(BaseUrlInterceptor(base)).build()
        // The host is under the reserved .invalid domain, so any response at all means the
        // interceptor rerouted the call.
        val request = Request.Builder().url("http://api.unreachable.invalid/api/public/x?a=1&b=2").build()
        client.newCall(request).execute().use { assertEquals("ok", it.body!!.string()) }
        assertEquals(listOf("/api/public/x?a=1&b=2"), seen)
    }
}
