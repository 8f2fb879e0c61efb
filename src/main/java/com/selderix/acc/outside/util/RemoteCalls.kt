/*
 * Suspend helpers that reach the service through the binder Remote awaits. Each call first
 * suspends until the service is bound, then wraps the binder's managers as interfaces and runs the
 * block on them.
 */
package com.selderix.acc.outside.util

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.github.kr328.clash.service.ACTION_CLASH_REQUEST_STOP
import com.github.kr328.clash.service.RemoteService
import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.remote.IProfileManagerProxy
import com.github.kr328.clash.service.remote.asInterface
import com.github.kr328.clash.service.util.Broadcasts
import com.selderix.acc.outside.remote.Remote
import kotlinx.coroutines.delay
import java.io.File

/**
 * Casts the awaited binder, which holds both the profile manager and the core manager.
 */
private suspend fun managers() = Remote.service.await() as RemoteService.Managers

/** Runs [block] on the profile manager of the :bg service, once it is bound. */
suspend fun <T> withProfile(block: suspend IProfileManager.() -> T): T = IProfileManagerProxy(managers().profile).block()

/** Runs [block] on the core manager of the :bg service, once it is bound. */
suspend fun <T> withClashManager(block: suspend IClashManager.() -> T): T =
    managers().clash.asInterface(IClashManager::class).block()

/** withProfile, tried again after a second while the service side fails with a RemoteException. */
suspend fun <T> retryRemote(block: suspend (IProfileManager) -> T): T {
    // Makes two caught attempts, each followed by a one-second wait, then a third uncaught one.
    // Three RemoteExceptions in a row mean about 2 s of waiting and the last one thrown; other
    // exceptions are never caught.
    repeat(2) {
        try {
            return withProfile { block(this) }
        } catch (e: RemoteException) {
            delay(1000)
        }
    }
    return withProfile { block(this) }
}

/** Asks the running ClashService/TunService to stop. */
fun stopVpnService(context: Context) = Broadcasts.sendBroadcastSelf(context, Intent(ACTION_CLASH_REQUEST_STOP))

object AppPaths {
    /** Where the core reads its data files (geo databases). */
    fun dataDir(context: Context) = File(context.filesDir, "clash").apply { mkdirs() }
}
