/*
 * Client side of the IClashManager binder interface. Each method packs its arguments into a pooled
 * Parcel that starts with the IClashManagerDelegate interface token, sends it to the remote binder
 * under a per-method transaction code, rethrows any exception the remote side reported, and then
 * unpacks the result from the reply. Parcel values carry no tags, so each write sequence here must
 * match what the receiver reads, and each result must be read in the order the sender wrote it.
 * Enums travel as ordinals and booleans as 1 or 0 ints. The suspend functions updateProvider and
 * healthCheck call suspendTransact instead of transact.
 */
package com.github.kr328.clash.service.remote

import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.core.model.UiConfiguration
import com.github.kr328.kaidl.suspendTransact

/**
 * Holds only the remote binder. IBinder.asInterface builds this proxy only when that binder is not
 * itself an IClashManager.
 */
internal class IClashManagerProxy(private val remote: IBinder) : IClashManager {
    override fun queryTunnelState(): TunnelState {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            // The token must go first, because a Binder receiver checks it with enforceInterface
            // before it reads any argument.
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            // Flag 0 makes this a two-way call that blocks until the reply parcel is filled.
            remote.transact(
                IClashManagerDelegate.TRANSACTION_tunnelState,
                data,
                reply,
                0
            )

            // Rethrows an exception written on the remote side. It must be read before the result,
            // because that header comes first in the reply.
            reply.readException()

            return TunnelState.CREATOR.createFromParcel(reply)
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact,
            // readException or unparcelling throws.
            data.recycle()
            reply.recycle()
        }
    }

    override fun queryProviders(): ProviderList {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_providers,
                data,
                reply,
                0
            )

            reply.readException()

            return ProviderList.CREATOR.createFromParcel(reply)
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun queryOverride(slot: Clash.OverrideSlot): ConfigurationOverride {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)
            // The slot is sent as its ordinal, so both processes need Clash.OverrideSlot constants
            // in the same order; reordering them changes which slot an index means.
            data.writeInt(slot.ordinal)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_getOverride,
                data,
                reply,
                0
            )

            reply.readException()

            return ConfigurationOverride.CREATOR.createFromParcel(reply)
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun selectProxy(group: String, name: String): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            // Group is written before name, and the receiver must read them in that order because
            // the strings carry no labels.
            data.writeString(group)
            data.writeString(name)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_selectProxy,
                data,
                reply,
                0
            )

            reply.readException()

            // The result comes back as an int: 0 gives false, and any nonzero value such as 1
            // gives true.
            return reply.readInt() != 0
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun updateProvider(type: Provider.Type, name: String) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)
            // Same ordinal rule as the override slot, this time for Provider.Type.
            data.writeInt(type.ordinal)
            data.writeString(name)

            // Called from this suspend function without a flags argument; the reply is checked
            // only after the call returns.
            remote.suspendTransact(
                IClashManagerDelegate.TRANSACTION_updateProvider,
                data,
                reply
            )

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun registerCallback(observer: IClashCallback?) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            // Presence flag, followed by the observer binder when set
            if (observer != null) {
                data.writeInt(1)
                // The binder, not the observer object, crosses the process boundary, so the
                // receiver gets a reference it can call back through.
                data.writeStrongBinder(observer.asBinder())
            } else {
                // The 0 flag alone stands for null, so no binder follows it in the parcel.
                data.writeInt(0)
            }

            remote.transact(
                IClashManagerDelegate.TRANSACTION_registerCallback,
                data,
                reply,
                0
            )

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun setOverride(
        slot: Clash.OverrideSlot,
        configuration: ConfigurationOverride
    ) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)
            data.writeInt(slot.ordinal)
            // The override is flattened after the slot int. writeToParcel flag 0 marks it as an
            // argument, not a return value.
            configuration.writeToParcel(data, 0)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_setOverride,
                data,
                reply,
                0
            )

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun queryTrafficTotal(): Long {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_trafficTotal,
                data,
                reply,
                0
            )

            reply.readException()

            // The total is a single long read straight from the reply, with no parcelable wrapper.
            return reply.readLong()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun queryUiConfiguration(): UiConfiguration {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_uiConfiguration,
                data,
                reply,
                0
            )

            reply.readException()

            return UiConfiguration.CREATOR.createFromParcel(reply)
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun queryGroupNames(excludeNotSelectable: Boolean): List<String> {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)
            // The filter flag is sent as an int: true becomes 1 and false becomes 0.
            data.writeInt(if ( excludeNotSelectable ) 1 else 0)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_groupNames,
                data,
                reply,
                0
            )

            reply.readException()

            // The reply holds a count followed by that many strings. For example, count 2 and then
            // two strings give a two-element list, and count 0 gives an empty list.
            val size = reply.readInt()
            val result = ArrayList<String>(size)

            for (i in 0 until size) {
                // A null string in the reply throws NullPointerException here; finally still
                // recycles both parcels.
                result.add(reply.readString()!!)
            }

            return result
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun clearOverride(slot: Clash.OverrideSlot) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)
            // The slot ordinal is the only argument, under the same ordering rule as queryOverride
            // and setOverride.
            data.writeInt(slot.ordinal)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_clearOverride,
                data,
                reply,
                0
            )

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun healthCheck(name: String) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            data.writeString(name)

            // Suspends like updateProvider; any failure on the remote side surfaces only through
            // the readException that follows.
            remote.suspendTransact(
                IClashManagerDelegate.TRANSACTION_healthCheck,
                data,
                reply
            )

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun queryProxyGroup(name: String, proxySort: ProxySort): ProxyGroup {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(IClashManagerDelegate.DESCRIPTOR)

            data.writeString(name)
            // The name comes first and then the ProxySort ordinal, so ProxySort must keep the same
            // constant order on both sides.
            data.writeInt(proxySort.ordinal)

            remote.transact(
                IClashManagerDelegate.TRANSACTION_proxyGroup,
                data,
                reply,
                0
            )

            reply.readException()

            // The group is rebuilt from the reply after the exception header has been consumed.
            return ProxyGroup.CREATOR.createFromParcel(reply)
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
