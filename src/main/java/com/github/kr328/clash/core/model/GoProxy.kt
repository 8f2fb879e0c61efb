/*
 * Pairs a proxy name with its latency and makes it Parcelable by sending both parcel directions
 * through ParcelFormat with the kotlinx serializer, so the serializable fields set the parcel
 * layout.
 */
package com.github.kr328.clash.core.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.serial.ParcelFormat
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class GoProxy(
    val proxyName: String,
    val latency:Long,
) : Parcelable {



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelFormat.encode(serializer(), parcel, this)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoProxy> {

        override fun createFromParcel(parcel: Parcel):GoProxy {
           // A null decode result throws NullPointerException here instead of returning null.
           return  ParcelFormat.decode(serializer(), parcel)!!
        }

        override fun newArray(size: Int): Array<GoProxy?> {
            return arrayOfNulls(size)
        }
    }
}
