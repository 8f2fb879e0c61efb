// Stands in for the Clash service's IClashManager implementation (com.github.kr328.clash.service, not
// served): answers from the Clash engine stand-in.
package com.github.kr328.clash.service

import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.UiConfiguration
import com.github.kr328.clash.service.remote.IClashCallback
import com.github.kr328.clash.service.remote.IClashManager

class ClashManager : IClashManager {
    override fun queryTunnelState() = Clash.queryTunnelState()
    override fun queryTrafficTotal() = Clash.queryTrafficTotal()
    override fun queryGroupNames(excludeNotSelectable: Boolean) = Clash.queryGroupNames(excludeNotSelectable)
    override fun queryProxyGroup(name: String, proxySort: ProxySort) = Clash.queryGroup(name, proxySort)
    override fun queryUiConfiguration() = UiConfiguration(Clash.queryGroupNames(false))
    override fun queryProviders() = ProviderList(emptyList()) // the stand-in loads no providers
    override fun selectProxy(group: String, name: String) = Clash.patchSelector(group, name)
    /**
     * Ignores group and runs no check, where the service tests the proxies of that group.
     */
    override suspend fun healthCheck(group: String) = Clash.healthCheckAll()
    /**
     * Always throws, where the service refetches the named provider.
     */
    override suspend fun updateProvider(type: Provider.Type, name: String) =
        throw IllegalArgumentException("no $type provider $name")
    override fun queryOverride(slot: Clash.OverrideSlot) = Clash.queryOverride(slot)
    override fun setOverride(slot: Clash.OverrideSlot, configuration: ConfigurationOverride) = Clash.patchOverride(slot, configuration)
    override fun clearOverride(slot: Clash.OverrideSlot) = Clash.clearOverride(slot)
    override fun registerCallback(callback: IClashCallback?) {
        Clash.logObserver = callback?.let { it::onLogMessage }
    }
}
