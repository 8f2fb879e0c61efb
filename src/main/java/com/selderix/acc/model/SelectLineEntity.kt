/*
 * Holds a connection-line configuration as nested data classes that Gson converts to and from
 * JSON, one class per JSON object: DNS, logging, routing rules, inbound listeners and outbound
 * servers. Every property has a default, so each class gets a no-argument constructor and keys
 * missing from the JSON stay null, false or 0.
 */
package com.selderix.acc.model

import com.google.gson.annotations.SerializedName

/**
 * 选择连接线路的Bean
 */
data class SelectLineEntity (
    var dns: DnsBean? = null,
    var log: LogBean? = null,
    var remarks: String? = null,
    var routing: RoutingBean? = null,
    var inbounds: List<InboundsBean>? = null,
    var outbounds: List<OutboundsBean>? = null
) {
    data class DnsBean(
        var hosts: HostsBean? = null,
        var servers: List<String>? = null
    ) {
        data class HostsBean(
            @SerializedName("domain:googleapis.cn")
            private var domainGoogleapisCn: String? = null
        )
    }

    data class RoutingBean(
        var domainStrategy: String? = null,
        var rules: List<RulesBean>? = null
    ) {
        data class RulesBean(
            var outboundTag: String? = null,
            var port: String? = null,
            var ip: List<String>? = null,
            var domain: List<String>? = null
        )
    }

    data class LogBean (
        var loglevel: String? = null
    )

    /**
     * port defaults to 0 when the JSON omits it, which cannot be told apart from an explicit 0.
     */
    data class InboundsBean (
        var listen: String? = null,
        var port: Int = 0,
        var protocol: String? = null,
        var settings: SettingsBean? = null,
        var sniffing: SniffingBean? = null,
        var tag: String? = null
    ) {
        data class SettingsBean (
            var auth: String? = null,
            var udp: Boolean = false,
            var userLevel: Int = 0
        )

        data class SniffingBean (
            var enabled: Boolean = false,
            var routeOnly: Boolean = false,
            var destOverride: List<String?>? = null
        )
    }

    data class OutboundsBean (
        var mux: MuxBean? = null,
        var protocol: String? = null,
        var settings: SettingsBeanX? = null,
        var streamSettings: StreamSettingsBean? = null,
        var tag: String? = null
    ) {
        /**
         * xudpProxyUDP443 is a String while the other mux fields are numbers or flags, so its JSON
         * value is kept as text.
         */
        data class MuxBean (
            var concurrency: Int = 0,
            var enabled: Boolean = false,
            var xudpConcurrency: Int = 0,
            var xudpProxyUDP443: String? = null
        )

        /**
         * The servers list may hold null entries, so readers must check each entry as well as the
         * list.
         */
        data class SettingsBeanX (
            var servers: List<ServersBean?>? = null
        ) {
            data class ServersBean (
                var address: String? = null,
                var level: Int = 0,
                var method: String? = null,
                var ota: Boolean = false,
                var password: String? = null,
                var port: Int = 0
            )
        }

        data class StreamSettingsBean (
            var network: String? = null,
            var security: String? = null
        )
    }

}
