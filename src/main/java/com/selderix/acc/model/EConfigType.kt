/*
 * Every prefix except CUSTOM's ends in "://", so a type gives the start of its share link.
 */
package com.selderix.acc.model

/** The protocol of a stored server config and the scheme of its share URI. */
enum class EConfigType(val protocolScheme: String) {
    VMESS("vmess://"),
    CUSTOM(""),
    SHADOWSOCKS("ss://"),
    SOCKS("socks://"),
    VLESS("vless://"),
    TROJAN("trojan://"),
    WIREGUARD("wireguard://"),
}
