/*
 * Gives each screen a main-thread coroutine scope, an unbounded event channel fed by the service's
 * stop broadcast, a lazily created VpnViewModel and its own StatusHelper. The receiver is
 * registered only between onStart and onStop, so stops that happen while the screen is hidden
 * never reach the channel. Whoever collects eventChannel reads the queued events in order.
 */
package com.selderix.acc.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.core.TopActivityDialog
import com.github.kr328.clash.service.util.ACTION_CLASH_STOPPED
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.vm.VpnViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel

/**
 * Base of the app's screens: a BaseActivity that is also a coroutine scope on the main thread,
 * cancelled when the screen is destroyed.
 */
abstract class BaseVPNActivity : BaseActivity(), CoroutineScope by MainScope() {

    /** What the Clash core reports to a screen; a screen handles them in arrival order. */
    sealed class Event {
        object ClashStart : Event()
        object ClashStop : Event()
        object ClashSucceed : Event()
    }

    /**
     * Unbounded, so trySend from the receiver never fails for lack of room; events wait until a
     * collector reads them.
     */
    val eventChannel = Channel<Event>(Channel.UNLIMITED)

    val vpnViewModel: VpnViewModel by lazy {
        ViewModelProvider(this)[VpnViewModel::class.java]
    }

    val statusHelper = StatusHelper()

    /**
     * Reads the process-wide flag; nothing here asks the service.
     */
    fun isVpnRunning() = MyApplication.clashRunning

    /** Without a token there is nothing of the user's to reload. */
    fun shouldSkipRefresh() = MyApplication.application.authToken.isEmpty()

    /** Asks for the VPN consent when Android has not given it yet. */
    fun prepareVpn() {
        VpnService.prepare(this)?.let { startActivity(it) }
    }

    fun showNoNetworkDialog() = TopActivityDialog.showMessage(getString(R.string.no_network))

    fun showOtherVpnDialog() = TopActivityDialog.showMessage(getString(R.string.other_vpn_active))

    /** The Clash service announces each stop, asked for or not; a started screen hears it as ClashStop. */
    private val clashStopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            eventChannel.trySend(Event.ClashStop)
        }
    }

    override fun onStart() {
        super.onStart()
        // Not exported, so only broadcasts sent inside this app are delivered.
        ContextCompat.registerReceiver(this, clashStopReceiver, IntentFilter(ACTION_CLASH_STOPPED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(clashStopReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started from this screen's scope, after the base class has run
        // its own teardown.
        cancel()
    }
}
