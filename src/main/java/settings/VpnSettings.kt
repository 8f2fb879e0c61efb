package settings

import android.content.Context

/** The service's settings: whether Clash runs as a VPN (TunService) or without one (ClashService). */
class VpnSettings(private val context: Context) {
    fun isVpnEnabled() = context.getSharedPreferences("service", Context.MODE_PRIVATE).getBoolean("enable_vpn", true)
}
