/*
 * Probes a host and port and wraps the outcome in a Shadowsocks-typed Proxy whose first two
 * arguments are both uid. The last constructor argument carries the latency converted with toInt.
 * It is -1 when the probe reports failure and also when the probe throws, so -1 marks both failure
 * cases.
 */
package com.selderix.acc.util.healthCheck

import com.github.kr328.clash.core.model.Proxy

fun testProxyBody(host: String, port: Int, uid: String): Proxy {
    // 探测结果：first 为延迟，second 为是否成功
    return try {
            val (latency, success) = ProxyProbe.probe(
                serverHost = host,
                serverPort = port
            )
            if (!success) {
                Proxy(
                    uid,
                    uid,
                    "Shadowsocks",
                    Proxy.Type.Shadowsocks,
                    -1
                )
            }
            else {
                Proxy(
                    uid,
                    uid,
                    "Shadowsocks",
                    Proxy.Type.Shadowsocks,
                    latency.toInt()
                )
            }
    } catch (_: Exception) {
        Proxy(
            uid,
            uid,
            "Shadowsocks",
            Proxy.Type.Shadowsocks,
            -1
        )
    }
}
