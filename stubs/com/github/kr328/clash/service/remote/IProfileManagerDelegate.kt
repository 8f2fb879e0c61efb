// Stands in for the Clash service's IProfileManager Binder stub (not served): reads each call in the
// order IProfileManagerProxy writes it and runs it on impl as a kaidl suspend transaction.
package com.github.kr328.clash.service.remote

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.kaidl.suspendReply
import java.util.UUID

/**
 * Binder server side of IProfileManager. onTransact reads every argument from data before it hands
 * a suspend reply lambda to suspendReply, and it reads the uuid first for each code in withUUID,
 * so this read order must match the writer's. Codes outside queryActiveCode..releaseCode, and
 * calls without a reply parcel, fall through to Binder's default handling. An optional profile is
 * written as a 1/0 flag followed by the profile, and queryAll writes a count followed by each
 * profile.
 */
class IProfileManagerDelegate(private val impl: IProfileManager) : Binder() {
    override fun getInterfaceDescriptor() = descriptor

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in queryActiveCode..releaseCode || reply == null) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(descriptor)
        val uuid = if (code in withUUID) data.readSerializable() as UUID else null
        val call: suspend (Parcel) -> Unit = when (code) {
            queryActiveCode -> { p -> p.writeNoException(); p.writeProfile(impl.queryActive()) }
            queryByUUIDCode -> { p -> p.writeNoException(); p.writeProfile(impl.queryByUUID(uuid!!)) }
            queryAllCode -> { p ->
                val all = impl.queryAll()
                p.writeNoException(); p.writeInt(all.size); all.forEach { it.writeToParcel(p, 0) }
            }
            setActiveCode -> Profile.CREATOR.createFromParcel(data).let { profile -> { p -> impl.setActive(profile); p.writeNoException() } }
            createCode -> {
                val type = Profile.Type.values()[data.readInt()]
                val name = data.readString()!!
                val source = data.readString()!!
                ({ p -> val created = impl.create(type, name, source); p.writeNoException(); p.writeSerializable(created) })
            }
            commitCode -> {
                val observer = if (data.readInt() != 0) data.readStrongBinder().asInterface(FetchObserver::class) else null
                ({ p -> impl.commit(uuid!!, observer); p.writeNoException() })
            }
            deleteCode -> { p -> impl.delete(uuid!!); p.writeNoException() }
            updateCode -> { p -> impl.update(uuid!!); p.writeNoException() }
            cloneCode -> { p -> val cloned = impl.clone(uuid!!); p.writeNoException(); p.writeSerializable(cloned) }
            patchCode -> {
                val name = data.readString()!!
                val source = data.readString()!!
                val interval = data.readLong()
                ({ p -> impl.patch(uuid!!, name, source, interval); p.writeNoException() })
            }
            else -> { p -> impl.release(uuid!!); p.writeNoException() }
        }
        suspendReply(data, reply, call)
        return true
    }

    private fun Parcel.writeProfile(profile: Profile?) {
        writeInt(if (profile != null) 1 else 0)
        profile?.writeToParcel(this, 0)
    }

    companion object {
        const val descriptor = "com.github.kr328.clash.service.remote.IProfileManager"
        const val queryActiveCode = IBinder.FIRST_CALL_TRANSACTION + 0
        const val queryByUUIDCode = IBinder.FIRST_CALL_TRANSACTION + 1
        const val queryAllCode = IBinder.FIRST_CALL_TRANSACTION + 2
        const val setActiveCode = IBinder.FIRST_CALL_TRANSACTION + 3
        const val createCode = IBinder.FIRST_CALL_TRANSACTION + 4
        const val commitCode = IBinder.FIRST_CALL_TRANSACTION + 5
        const val deleteCode = IBinder.FIRST_CALL_TRANSACTION + 6
        const val updateCode = IBinder.FIRST_CALL_TRANSACTION + 7
        const val cloneCode = IBinder.FIRST_CALL_TRANSACTION + 8
        const val patchCode = IBinder.FIRST_CALL_TRANSACTION + 9
        const val releaseCode = IBinder.FIRST_CALL_TRANSACTION + 10
        private val withUUID = setOf(queryByUUIDCode, commitCode, deleteCode, updateCode, cloneCode, patchCode, releaseCode)
    }
}
