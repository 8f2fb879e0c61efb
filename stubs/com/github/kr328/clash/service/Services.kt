// Stands in for the Clash service's Android services (com.github.kr328.clash.service, not served),
// which run in the :bg process: RemoteService hands the profile and core managers to clients over
// Binder; ClashService (plain) and TunService (VpnService) run the core on the active profile until a
// stop request (ACTION_CLASH_REQUEST_STOP) arrives.
package com.github.kr328.clash.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.service.remote.IClashManagerDelegate
import com.github.kr328.clash.service.remote.IProfileManagerDelegate
import com.github.kr328.clash.service.util.ClashUtils
import com.github.kr328.clash.service.util.Broadcasts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

const val ACTION_CLASH_REQUEST_STOP = "com.github.kr328.clash.intent.action.CLASH_REQUEST_STOP"

class RemoteService : Service() {
    /** Same-process clients take both managers from this binder. */
    inner class Managers : android.os.Binder() {
        val profile: IBinder = IProfileManagerDelegate(ProfileManager(this@RemoteService))
        val clash: IBinder = IClashManagerDelegate(ClashManager())
    }

    private val managers by lazy { Managers() }

    override fun onBind(intent: Intent?): IBinder = managers
}

/** Start and stop of the core, shared by the two services. */
private class Runner(private val service: Service) : BroadcastReceiver() {
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun onReceive(context: Context, intent: Intent) = service.stopSelf()

    fun start(): Int {
        ContextCompat.registerReceiver(service, this, IntentFilter(ACTION_CLASH_REQUEST_STOP), ContextCompat.RECEIVER_NOT_EXPORTED)
        if (Build.VERSION.SDK_INT >= 26) {
            service.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel("clash", "Clash", NotificationManager.IMPORTANCE_LOW))
            service.startForeground(1, Notification.Builder(service, "clash").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        }
        val config = ProfileManager.activeConfig(service)
        if (config == null) {
            Broadcasts.sendClashStopped(service, "no active profile")
            service.stopSelf()
        } else {
            Clash.load(config)
            Clash.start()
            // The service's node choice: the chosen group (clashTag) and the node in it (clashNode)
            scope.launch { ClashUtils().setDefault(scope) }
        }
        return Service.START_NOT_STICKY
    }

    fun stop() {
        scope.cancel()
        service.unregisterReceiver(this)
        if (Clash.running) {
            Clash.stop()
            Broadcasts.sendClashStopped(service, null)
        }
    }
}

class ClashService : Service() {
    private val runner = Runner(this)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = runner.start()
    override fun onDestroy() = runner.stop()
    override fun onBind(intent: Intent?): IBinder? = null
}

/**
 * Never builds a VPN interface with Builder.establish, so no device traffic is routed here; the
 * service's TunService opens the tun device and passes it to the core.
 */
class TunService : VpnService() {
    private val runner = Runner(this)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = runner.start()
    override fun onDestroy() = runner.stop()
}
