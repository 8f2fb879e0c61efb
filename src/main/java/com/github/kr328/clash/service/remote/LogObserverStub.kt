/*
 * Server side of the log observer, built like the fetch observer stub: incoming transactions are
 * checked against the ILogObserver token, decoded into a LogMessage and passed to the wrapped
 * IClashCallback. The class implements IClashCallback itself, so onTransact dispatches to its own
 * onLogMessage, which forwards to impl.
 */
package com.github.kr328.clash.service.remote

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.model.LogMessage

internal open class LogObserverStub(private val impl: IClashCallback): Binder(), IClashCallback {
    companion object {
        val descriptor = DESCRIPTOR
        val transactionCode = TRANSACTION_onLogMessage

        private const val DESCRIPTOR = "com.github.kr328.clash.service.remote.ILogObserver"

        private const val TRANSACTION_onLogMessage = IBinder.FIRST_CALL_TRANSACTION + 0
    }

    override fun onLogMessage(log: LogMessage) {
        impl.onLogMessage(log)
    }

    override fun getInterfaceDescriptor(): String {
        return DESCRIPTOR
    }

    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        return when ( code ) {
            TRANSACTION_onLogMessage -> {
                // One-way calls have no reply parcel, so they are rejected here by returning
                // false. After that, enforceInterface throws SecurityException if the caller's
                // token differs.
                if ( reply == null ) {
                    return false
                }

                data.enforceInterface(DESCRIPTOR)

                onLogMessage(LogMessage.CREATOR.createFromParcel(data))

                reply.writeNoException()

                true
            }
            else -> {
                super.onTransact(code, data, reply, flags)
            }
        }
    }
}
