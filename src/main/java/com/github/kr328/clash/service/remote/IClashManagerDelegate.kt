/*
 * Exposes an IClashManager implementation to other processes through a Binder. Each interface
 * method passes straight through to impl, and onTransact decodes an incoming Parcel by its
 * transaction code, calls the matching method and writes the reply. Arguments must be read in the
 * same order the caller wrote them, and enums travel as ordinals that index into values(). Every
 * reply begins with writeNoException before any result. The two suspend calls answer through
 * suspendReply, and unknown codes fall back to Binder's own handling.
 */
package com.github.kr328.clash.service.remote

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.Clash.OverrideSlot
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.core.model.UiConfiguration
import com.github.kr328.kaidl.suspendReply

/**
 * Implements IClashManager as well as Binder, so one object serves both in-process calls and
 * remote transactions, and both routes end at impl.
 */
class IClashManagerDelegate(private val impl: IClashManager) : Binder(), IClashManager {
    /**
     * enforceInterface in each transaction compares the caller's interface token with this value.
     */
    override fun getInterfaceDescriptor(): String {
        return DESCRIPTOR
    }

    /**
     * This and every override below forward unchanged to impl; the delegate keeps no state of its
     * own.
     */
    override fun queryTunnelState(): TunnelState = impl.queryTunnelState()

    override fun queryTrafficTotal(): Long = impl.queryTrafficTotal()

    override fun queryGroupNames(excludeNotSelectable: Boolean): List<String> = impl.queryGroupNames(excludeNotSelectable)

    override fun queryProxyGroup(name: String, proxySort: ProxySort): ProxyGroup = impl.queryProxyGroup(name, proxySort)

    override fun queryUiConfiguration(): UiConfiguration = impl.queryUiConfiguration()

    override fun queryProviders(): ProviderList = impl.queryProviders()

    override fun selectProxy(group: String, name: String): Boolean = impl.selectProxy(group, name)

    override suspend fun healthCheck(group: String) = impl.healthCheck(group)

    override suspend fun updateProvider(type: Provider.Type, name: String) = impl.updateProvider(type, name)

    override fun queryOverride(slot: OverrideSlot) = impl.queryOverride(slot)

    override fun setOverride(slot: OverrideSlot, configuration: ConfigurationOverride) = impl.setOverride(slot, configuration)

    override fun clearOverride(slot: OverrideSlot) = impl.clearOverride(slot)

    override fun registerCallback(callback: IClashCallback?) = impl.registerCallback(callback)

    /**
     * Returns true once a known code has been handled. If reply is null, every known code returns
     * false instead, so calls that expect no reply are refused rather than run.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when(code) {
            TRANSACTION_tunnelState -> {
                if (reply == null)
                    return false

                // Parcel.enforceInterface throws SecurityException when the token the caller wrote
                // differs from DESCRIPTOR, so the call never reaches impl.
                data.enforceInterface(DESCRIPTOR)

                val result = queryTunnelState()

                reply.writeNoException()
                result.writeToParcel(reply, 0)
            }
            TRANSACTION_trafficTotal -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                val result = queryTrafficTotal()

                reply.writeNoException()
                reply.writeLong(result)
            }
            TRANSACTION_groupNames -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                // The boolean arrives as an int, and any nonzero value counts as true.
                val result = queryGroupNames(data.readInt() != 0)

                reply.writeNoException()
                // The list is sent as its size followed by each string, so the reader must take
                // the count first. For example, ["A", "B"] becomes 2, "A", "B".
                reply.writeInt(result.size)
                for (item in result)
                    reply.writeString(item)
            }
            TRANSACTION_proxyGroup -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                // The group name comes before the sort ordinal. A null name makes !! throw, and an
                // ordinal outside values() throws an index error. An ordinal of 1, for example,
                // picks the second ProxySort constant.
                val result = queryProxyGroup(data.readString()!!, ProxySort.values()[data.readInt()])

                reply.writeNoException()
                result.writeToParcel(reply, 0)
            }
            TRANSACTION_uiConfiguration -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                val result = queryUiConfiguration()

                reply.writeNoException()
                result.writeToParcel(reply, 0)
            }
            TRANSACTION_providers -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                val result = queryProviders()

                reply.writeNoException()
                result.writeToParcel(reply, 0)
            }
            TRANSACTION_selectProxy -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                val group = data.readString()!!
                val name = data.readString()!!
                val result = selectProxy(group, name)

                reply.writeNoException()
                // The Boolean result is sent back as 1 or 0.
                reply.writeInt(if (result) 1 else 0)
            }
            TRANSACTION_healthCheck -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                val group = data.readString()!!

                // healthCheck is suspend, so it runs inside the block passed to suspendReply. The group
                // is read before that block, and the exception status is written to p rather than to
                // reply.
                suspendReply(data, reply) { p ->
                    healthCheck(group)

                    p.writeNoException()
                }
            }
            TRANSACTION_updateProvider -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                // As with healthCheck, the provider type ordinal and then the name are read before
                // suspendReply, in the order the caller wrote them, and the block writes its
                // status to p.
                val type = Provider.Type.values()[data.readInt()]
                val name = data.readString()!!

                suspendReply(data, reply) { p ->
                    updateProvider(type, name)

                    p.writeNoException()
                }
            }
            TRANSACTION_getOverride -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                val result = queryOverride(OverrideSlot.values()[data.readInt()])

                reply.writeNoException()
                result.writeToParcel(reply, 0)
            }
            TRANSACTION_setOverride -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                val slot = OverrideSlot.values()[data.readInt()]
                // The override is read straight from the parcel with no presence flag, so the
                // caller must always write it right after the slot ordinal.
                val override = ConfigurationOverride.CREATOR.createFromParcel(data)!!
                setOverride(slot, override)

                reply.writeNoException()
            }
            TRANSACTION_clearOverride -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                clearOverride(OverrideSlot.values()[data.readInt()])

                reply.writeNoException()
            }
            TRANSACTION_registerCallback -> {
                if (reply == null)
                    return false

                data.enforceInterface(DESCRIPTOR)

                // A leading int tells whether a binder follows. If it is 0, no binder is read and
                // null is passed to registerCallback.
                val callback: IClashCallback? = if (data.readInt() != 0) {
                    val binder = data.readStrongBinder()!!

                    // The received binder is turned into an IClashCallback by unwrap before it is
                    // registered.
                    binder.unwrap(IClashCallback::class)
                } else {
                    null
                }
                registerCallback(callback)

                reply.writeNoException()
            }
            else -> return super.onTransact(code, data, reply, flags)
        }

        // Every handled code reaches this point; only the fallback branch returns earlier.
        return true
    }

    companion object {
        /**
         * Must match the token that the calling side writes. If the two differ, every transaction
         * fails in enforceInterface.
         */
        val DESCRIPTOR = "com.github.kr328.clash.service.remote.IClashManager"

        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, and the calling side must
         * use the same numbers. Reordering them changes which method a code runs. For example,
         * selectProxy is FIRST_CALL_TRANSACTION + 6.
         */
        internal val TRANSACTION_tunnelState = IBinder.FIRST_CALL_TRANSACTION + 0
        internal val TRANSACTION_trafficTotal = IBinder.FIRST_CALL_TRANSACTION + 1
        internal val TRANSACTION_groupNames = IBinder.FIRST_CALL_TRANSACTION + 2
        internal val TRANSACTION_proxyGroup = IBinder.FIRST_CALL_TRANSACTION + 3
        internal val TRANSACTION_uiConfiguration = IBinder.FIRST_CALL_TRANSACTION + 4
        internal val TRANSACTION_providers = IBinder.FIRST_CALL_TRANSACTION + 5
        internal val TRANSACTION_selectProxy = IBinder.FIRST_CALL_TRANSACTION + 6
        internal val TRANSACTION_healthCheck = IBinder.FIRST_CALL_TRANSACTION + 7
        internal val TRANSACTION_updateProvider = IBinder.FIRST_CALL_TRANSACTION + 8
        internal val TRANSACTION_getOverride = IBinder.FIRST_CALL_TRANSACTION + 9
        internal val TRANSACTION_setOverride = IBinder.FIRST_CALL_TRANSACTION + 10
        internal val TRANSACTION_clearOverride = IBinder.FIRST_CALL_TRANSACTION + 11
        internal val TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 12
    }
}
