/*
 * Forwards each IProfileManager call across a Binder connection and turns the reply back into
 * Kotlin values. Every method follows the same sequence: it obtains a request and a reply Parcel,
 * writes the interface token and then its arguments, and suspends on suspendTransact with a
 * per-method code from IProfileManagerDelegate. It then rethrows any remote exception, reads the
 * result and recycles both parcels. The order of writes and reads in each method must match the
 * order in which the receiving side reads arguments and writes results, since parcels carry no
 * field names.
 */
package com.github.kr328.clash.service.remote

import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.kaidl.suspendTransact
import java.util.UUID

/**
 * Every transaction goes to this binder; the proxy keeps no other state, so each call is
 * independent.
 */
class IProfileManagerProxy(val remote: IBinder) : IProfileManager {
    override suspend fun queryActive(): Profile? {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            // The token comes first so the receiving side can check that the request targets this
            // interface before it reads any arguments.
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)

            remote.suspendTransact(IProfileManagerDelegate.queryActiveCode, data, result)

            // This rethrows an exception recorded in the reply by the remote side, and it must run
            // before any result is read.
            result.readException()

            // A nullable Profile is encoded as an int flag followed by the profile only when the
            // flag is nonzero. A reply of [1, profile] yields the profile, and [0] yields null.
            return if (result.readInt() != 0) Profile.CREATOR.createFromParcel(result)
            else null
        } finally {
            // Recycling in finally returns both parcels to the pool even when the transaction or
            // readException throws.
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun queryByUUID(uuid: UUID): Profile? {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            // The UUID travels as a Java-serialized value, so the reader must use readSerializable
            // at the same position.
            data.writeSerializable(uuid)

            remote.suspendTransact(IProfileManagerDelegate.queryByUUIDCode, data, result)

            result.readException()

            return if (result.readInt() != 0) Profile.CREATOR.createFromParcel(result)
            else null
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun queryAll(): List<Profile> {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)

            remote.suspendTransact(IProfileManagerDelegate.queryAllCode, data, result)

            result.readException()

            // The list arrives as a count followed by that many profiles. For example, [2, p1, p2]
            // gives two entries, and a count of 0 gives an empty list.
            return mutableListOf<Profile>().apply {
                repeat(result.readInt()) {
                    add(Profile.CREATOR.createFromParcel(result))
                }
            }
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun setActive(profile: Profile) {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            // The profile is written inline with flags 0 and no null flag in front, unlike the
            // nullable replies above.
            profile.writeToParcel(data, 0)

            remote.suspendTransact(IProfileManagerDelegate.setActiveCode, data, result)

            result.readException()
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun create(type: Profile.Type, name: String, source: String): UUID {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            // The type is sent as its ordinal, so both sides depend on Profile.Type keeping the
            // same entry order.
            data.writeInt(type.ordinal)
            data.writeString(name)
            data.writeString(source)

            remote.suspendTransact(IProfileManagerDelegate.createCode, data, result)

            result.readException()

            // The cast throws if the reply holds null or something other than a UUID.
            return result.readSerializable() as UUID
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun commit(uuid: UUID, observer: FetchObserver?) {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            data.writeSerializable(uuid)
            // An absent observer is sent as a lone 0. Otherwise a 1 precedes the observer's
            // binder, which gives the remote side a handle it can call back on.
            if (observer != null) {
                data.writeInt(1)
                data.writeStrongBinder(observer.asBinder())
            } else {
                data.writeInt(0)
            }

            remote.suspendTransact(IProfileManagerDelegate.commitCode, data, result)

            result.readException()
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun delete(uuid: UUID) {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            data.writeSerializable(uuid)

            remote.suspendTransact(IProfileManagerDelegate.deleteCode, data, result)

            result.readException()
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun update(uuid: UUID) {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            data.writeSerializable(uuid)

            remote.suspendTransact(IProfileManagerDelegate.updateCode, data, result)

            result.readException()
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun clone(uuid: UUID): UUID {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            data.writeSerializable(uuid)

            remote.suspendTransact(IProfileManagerDelegate.cloneCode, data, result)

            result.readException()

            return result.readSerializable() as UUID
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun patch(uuid: UUID, name: String, source: String, interval: Long) {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            data.writeSerializable(uuid)
            data.writeString(name)
            data.writeString(source)
            // The interval follows the two strings and must be read in that same order.
            data.writeLong(interval)

            remote.suspendTransact(IProfileManagerDelegate.patchCode, data, result)

            result.readException()
        } finally {
            data.recycle()
            result.recycle()
        }
    }

    override suspend fun release(uuid: UUID) {
        val data = Parcel.obtain()
        val result = Parcel.obtain()
        try {
            data.writeInterfaceToken(IProfileManagerDelegate.descriptor)
            data.writeSerializable(uuid)

            // Apart from its transaction code, this request has the same layout as delete and
            // update: the token followed by one serialized UUID.
            remote.suspendTransact(IProfileManagerDelegate.releaseCode, data, result)

            result.readException()
        } finally {
            data.recycle()
            result.recycle()
        }
    }
}
