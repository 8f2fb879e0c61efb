// Stands in for the Clash core's JNI bridge (com.github.kr328.clash.core.Clash, libclash.so, not
// served). A plain engine without traffic: running state, the proxy groups of the loaded profile
// (read from its YAML), the selected proxy of each group, tunnel-mode overrides and log messages.
package com.github.kr328.clash.core

import com.github.kr328.clash.core.bridge.SpeedTestCallBack
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.LogMessage
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import java.io.File
import java.util.Date

object Clash {
    enum class OverrideSlot { Persist, Session }

    /** Delay of a proxy that was never reached: the stand-in moves no traffic. */
    private const val UNREACHED = 65535

    private val overrides = HashMap<OverrideSlot, ConfigurationOverride>()
    private val selected = HashMap<String, String>()
    private var groups: Map<String, List<String>> = emptyMap()

    @Volatile
    var running = false
        private set
    var logObserver: ((LogMessage) -> Unit)? = null

    @Synchronized
    fun load(config: File) {
        groups = parseProxyGroups(config.readText())
        selected.clear()
        log("loaded ${config.parentFile?.name}: ${groups.size} proxy groups")
    }

    fun start() {
        running = true
        log("started")
    }

    fun stop() {
        running = false
        log("stopped")
    }

    fun queryTunnelState() = TunnelState(
        overrides[OverrideSlot.Session]?.mode ?: overrides[OverrideSlot.Persist]?.mode ?: TunnelState.Mode.Rule
    )

    @Synchronized
    fun queryOverride(slot: OverrideSlot) = overrides[slot]?.copy() ?: ConfigurationOverride()

    @Synchronized
    fun patchOverride(slot: OverrideSlot, configuration: ConfigurationOverride) {
        overrides[slot] = configuration.copy()
    }

    @Synchronized
    fun clearOverride(slot: OverrideSlot) {
        overrides.remove(slot)
    }

    @Synchronized
    fun queryGroupNames(excludeNotSelectable: Boolean): List<String> = groups.keys.toList()

    @Synchronized
    fun queryGroup(name: String, sort: ProxySort): ProxyGroup {
        val names = groups[name].orEmpty()
        val proxies = names.map { Proxy(it, it, "", Proxy.Type.Unknown, UNREACHED) }
        return ProxyGroup(Proxy.Type.Unknown, proxies, selected[name] ?: names.firstOrNull().orEmpty())
    }

    @Synchronized
    fun patchSelector(group: String, name: String): Boolean {
        if (groups[group]?.contains(name) != true) return false
        selected[group] = name
        return true
    }

    /** Speed test of every proxy of a subscription: nothing is reachable without traffic, so none reports. */
    fun testSpeed(url: String, dir: String, callback: SpeedTestCallBack): String = ""

    /** Speed test of one proxy: never reachable here. */
    fun testSpeedSingle(url: String, dir: String, name: String): Boolean = false

    /** Re-runs the health check of every group: there is no traffic to check. */
    fun healthCheckAll() = log("health check")

    /** Traffic of the last second, in bytes. */
    fun queryTrafficNow(): Long = 0

    fun queryTrafficTotal(): Long = 0

    private fun log(message: String) {
        logObserver?.invoke(LogMessage(LogMessage.Level.Info, message, Date()))
    }
}

/** The `proxy-groups` of a Clash YAML profile: group name to its proxy names, block or flow style. */
internal fun parseProxyGroups(yaml: String): Map<String, List<String>> {
    val groups = LinkedHashMap<String, List<String>>()
    var section = ""
    var itemIndent = -1
    var key = ""
    var name: String? = null
    var proxies = mutableListOf<String>()
    fun unquote(s: String) = s.trim().trim('"', '\'')
    fun flush() {
        name?.let { groups[it] = proxies }
        name = null
        proxies = mutableListOf()
    }
    for (raw in yaml.lines()) {
        val text = raw.trimEnd()
        if (text.isBlank() || text.trimStart().startsWith("#")) continue
        val indent = text.length - text.trimStart().length
        if (indent == 0 && !text.startsWith("-")) {
            flush()
            section = text.substringBefore(':').trim()
            itemIndent = -1
            continue
        }
        if (section != "proxy-groups") continue
        var line = text.trim()
        if (line.startsWith("-") && (itemIndent < 0 || indent == itemIndent)) {
            flush()
            itemIndent = indent
            line = line.removePrefix("-").trim()
            if (line.startsWith("{")) {
                name = Regex("name:\\s*([^,}]+)").find(line)?.groupValues?.get(1)?.let(::unquote)
                Regex("proxies:\\s*\\[([^]]*)]").find(line)?.groupValues?.get(1)?.split(',')?.map(::unquote)?.filter { it.isNotEmpty() }?.let { proxies.addAll(it) }
                continue
            }
        } else if (line.startsWith("-")) {
            if (key == "proxies") proxies.add(unquote(line.removePrefix("-")))
            continue
        }
        key = line.substringBefore(':').trim()
        val value = line.substringAfter(':', "").trim()
        when {
            key == "name" -> name = unquote(value)
            key == "proxies" && value.startsWith("[") -> value.trim('[', ']').split(',').map(::unquote).filter { it.isNotEmpty() }.let { proxies.addAll(it) }
        }
    }
    flush()
    return groups
}
