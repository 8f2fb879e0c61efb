/*
 * Client side of the fetch observer: onStatusChanged writes the interface token and then the
 * FetchStatus into a pooled parcel, makes a blocking call on the remote binder, and rethrows any
 * exception the other side reported. FetchObserverStub reads the parcel back in the same order.
 */
package com.github.kr328.clash.service.remote

import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.model.FetchStatus

internal class FetchObserverProxy(private val remote: IBinder): FetchObserver {
    override fun onStatusChanged(status: FetchStatus) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(FetchObserverStub.descriptor)

            status.writeToParcel(data, 0)

            remote.transact(FetchObserverStub.transactionCode, data, reply, 0)

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
