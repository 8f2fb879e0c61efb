// Stands in for the kaidl runtime (com.github.kr328.kaidl, not served): suspend transactions over a
// Binder. The caller appends a completion binder (BinderStub) to the data and returns at once; the
// receiving side reads it, runs the suspend body into a parcel of its own and sends that parcel to the
// completion binder (code 1), which hands it to the caller as its reply.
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

/** Client side: sends [code] and suspends until the receiving side has answered into [reply]. */
suspend fun IBinder.suspendTransact(code: Int, data: Parcel, reply: Parcel) {
    val received = Parcel.obtain()
    try {
        suspendCancellableCoroutine { cont ->
            data.writeStrongBinder(object : BinderStub() {
                override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                    if (code == 1) received.appendFrom(data, 0, data.dataSize())
                    return super.onTransact(code, data, reply, flags)
                }

                override fun execute() {
                    if (cont.isActive) cont.resume(Unit)
                }
            })
            transact(code, data, reply, 0)
        }
        reply.setDataSize(0)
        reply.appendFrom(received, 0, received.dataSize())
        reply.setDataPosition(0)
    } finally {
        received.recycle()
    }
}

/** Receiving side: runs [block] off the binder thread and sends what it wrote to the caller's completion binder. */
@Suppress("UNUSED_PARAMETER")
fun Binder.suspendReply(data: Parcel, reply: Parcel, block: suspend (Parcel) -> Unit) {
    val completion = data.readStrongBinder()
    scope.launch {
        val p = Parcel.obtain()
        try {
            try {
                block(p)
            } catch (e: Exception) {
                p.setDataSize(0)
                p.writeException(e as? RuntimeException ?: IllegalStateException(e.message, e))
            }
            completion.transact(1, p, null, 0)
        } finally {
            p.recycle()
        }
    }
}
