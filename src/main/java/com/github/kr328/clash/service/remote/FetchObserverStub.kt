/*
 * Server side of the fetch observer: as a Binder it receives incoming transactions, checks the
 * caller's interface token, rebuilds the FetchStatus from the parcel and passes it to the wrapped
 * FetchObserver through its own onStatusChanged. The companion makes the private descriptor and
 * transaction code visible, so FetchObserverProxy writes exactly what onTransact expects.
 */
package com.github.kr328.clash.service.remote

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.model.FetchStatus

internal open class FetchObserverStub(private val impl: FetchObserver): Binder(), FetchObserver {
    companion object {
        val descriptor = DESCRIPTOR
        val transactionCode = TRANSACTION_onStatusChanged

        private const val DESCRIPTOR = "com.github.kr328.clash.service.remote.IFetchObserver"

        private const val TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 0
    }

    override fun onStatusChanged(status: FetchStatus) {
        impl.onStatusChanged(status)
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
            TRANSACTION_onStatusChanged -> {
                // A null reply parcel means a one-way call, so returning false reports the
                // transaction as not handled and the status is dropped; an unknown code goes to
                // Binder.onTransact instead.
                if ( reply == null ) {
                    return false
                }

                data.enforceInterface(DESCRIPTOR)

                onStatusChanged(FetchStatus.CREATOR.createFromParcel(data))

                reply.writeNoException()

                true
            }
            else -> {
                super.onTransact(code, data, reply, flags)
            }
        }
    }
}
