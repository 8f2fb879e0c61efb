// Stands in for the Clash service's Binder interface IClashManager (not served): what the proxy and
// the delegate in src/main/java speak.
package com.github.kr328.clash.service.remote

import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.core.model.UiConfiguration

/**
 * Synchronous queries and commands on the core, plus suspending health checks and provider
 * updates; the override calls name a Clash.OverrideSlot.
 */
interface IClashManager {
    fun queryTunnelState(): TunnelState
    fun queryTrafficTotal(): Long
    fun queryGroupNames(excludeNotSelectable: Boolean): List<String>
    fun queryProxyGroup(name: String, proxySort: ProxySort): ProxyGroup
    fun queryUiConfiguration(): UiConfiguration
    fun queryProviders(): ProviderList
    fun selectProxy(group: String, name: String): Boolean
    suspend fun healthCheck(group: String)
    suspend fun updateProvider(type: Provider.Type, name: String)
    fun queryOverride(slot: Clash.OverrideSlot): ConfigurationOverride
    fun setOverride(slot: Clash.OverrideSlot, configuration: ConfigurationOverride)
    fun clearOverride(slot: Clash.OverrideSlot)
    fun registerCallback(callback: IClashCallback?)
}
