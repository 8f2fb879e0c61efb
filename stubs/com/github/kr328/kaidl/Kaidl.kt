// Stands in for the kaidl runtime (com.github.kr328.kaidl, not served): suspend transactions over a
// Binder. The caller appends a completion binder (BinderStub) to the data; the receiving side reads it,
// runs the suspend body, writes the reply and calls the completion binder (code 1).
package com.github.kr328.kaidl

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Client side: sends [code] and suspends until the receiving side has written [reply]. */
suspend fun IBinder.b(code: Int, data: Parcel, reply: Parcel) {
    suspendCancellableCoroutine { cont ->
        data.writeStrongBinder(object : BinderStub() {
            override fun execute() {
                if (cont.isActive) cont.resume(Unit)
            }
        })
        transact(code, data, reply, 0)
    }
}

/** Receiving side: runs [block] off the binder thread, then signals the caller's completion binder. */
fun Binder.c(data: Parcel, reply: Parcel, block: suspend (Parcel) -> Unit) {
    val completion = data.readStrongBinder()
    scope.launch {
        try {
            block(reply)
        } catch (e: Exception) {
            reply.setDataSize(0)
            reply.writeException(e as? RuntimeException ?: IllegalStateException(e.message, e))
        }
        reply.setDataPosition(0)
        val done = Parcel.obtain()
        try {
            completion.transact(1, done, null, 0)
        } finally {
            done.recycle()
        }
    }
}
