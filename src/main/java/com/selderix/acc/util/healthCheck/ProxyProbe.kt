/*
 * Times one TCP connect and returns whole milliseconds together with the outcome. A failure still
 * reports its time, so a timed-out connect gives about 5000 paired with false.
 */
package com.selderix.acc.util.healthCheck

import java.net.InetSocketAddress
import java.net.Socket

/** Reachability of a proxy server: the time a TCP connect takes, in ms, and whether it succeeded. */
object ProxyProbe {
    fun probe(serverHost: String, serverPort: Int, timeoutMs: Int = 5000): Pair<Long, Boolean> {
        val start = System.nanoTime()
        return try {
            Socket().use { it.connect(InetSocketAddress(serverHost, serverPort), timeoutMs) }
            (System.nanoTime() - start) / 1_000_000 to true
        } catch (e: java.io.IOException) {
            (System.nanoTime() - start) / 1_000_000 to false
        }
    }
}
