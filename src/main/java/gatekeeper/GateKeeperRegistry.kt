/*
 * Caches gate keepers per app in nested concurrent maps, and each write replaces an app's whole
 * set.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * <pre>
 * desc   : 缓存 app 下的所有GateKeeper
 * </pre>
 */
class GateKeeperRegistry {
    val gateKeepers =
        ConcurrentHashMap<String/* app */, ConcurrentHashMap<String/* name */, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Returns null for an unknown app; otherwise returns a fresh list in the map's unspecified
        // iteration order.
        return gateKeepers[appId]?.let { map ->
            mutableListOf<GateKeeper>().also {
                map.forEach { (_, gateKeeper) ->
                    it.add(gateKeeper)
                }
            }
        }
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach {
            map[it.name] = it
        }
        // The map is filled before it is published, so readers never see a partial set; if names
        // repeat, the last entry wins.
        gateKeepers[appId] = map
    }
}
