// Stands in for the Clash service's broadcast helpers (com.github.kr328.clash.service.util, not
// served): sendBroadcastSelf = send to this app only, sendClashStopped = the core stopped (with the
// reason), sendServiceRecreated = the service process was created again.
package com.github.kr328.clash.service.util

import android.content.Context
import android.content.Intent

const val ACTION_CLASH_STOPPED = "com.github.kr328.clash.intent.action.CLASH_STOPPED"
const val ACTION_SERVICE_RECREATED = "com.github.kr328.clash.intent.action.SERVICE_RECREATED"

object Broadcasts {
    @JvmStatic
    fun sendBroadcastSelf(context: Context, intent: Intent) = context.sendBroadcast(intent.setPackage(context.packageName))

    @JvmStatic
    fun sendClashStopped(context: Context, reason: String?) = sendBroadcastSelf(context, Intent(ACTION_CLASH_STOPPED).putExtra("stop_reason", reason))

    @JvmStatic
    fun sendServiceRecreated(context: Context) = sendBroadcastSelf(context, Intent(ACTION_SERVICE_RECREATED))
}

const val ACTION_OVERRIDE_CHANGED = "com.github.kr328.clash.intent.action.OVERRIDE_CHANGED"

/** Tells this app's components that the core's override (tunnel mode) changed. */
fun notifyOverrideChanged(context: Context) = Broadcasts.sendBroadcastSelf(context, Intent(ACTION_OVERRIDE_CHANGED))
