/*
 * Turns the asynchronous service binding into an awaitable value. init starts the bind, the
 * connection callbacks publish or clear the binder, and the remote-call helpers await it.
 */
package com.selderix.acc.outside.remote

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.github.kr328.clash.service.RemoteService
import com.library.base.AppGlobals

/**
 * Binds the :bg RemoteService once; [service] holds its binder while connected, so callers wait for
 * it until the service is (again) connected.
 */
object Remote {
    val service = ValueAwaiter()

    fun init() {
        val app = AppGlobals.getApplication()
        // BIND_AUTO_CREATE starts the service if it is not running; calling init again would open
        // a second binding.
        app.bindService(Intent(app, RemoteService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) = service.publishValue(binder)
            override fun onServiceDisconnected(name: ComponentName?) = service.publishValue(null)
        }, Context.BIND_AUTO_CREATE)
    }
}
