package launcher

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

object ServiceLauncher {
    /** Starts a service that goes to the foreground at once (the Clash/VPN services). */
    @JvmStatic
    fun start(context: Context, intent: Intent) = ContextCompat.startForegroundService(context, intent)
}
