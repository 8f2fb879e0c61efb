// Stand-in for FingerprintJS Android (com.fingerprintjs.android:fingerprint), which Maven Central does
// not serve. The device id is the device's ANDROID_ID, or where there is none an id made once for
// this installation and kept in the app's preferences.
package com.fingerprintjs.android.fingerprint

import android.content.Context
import android.provider.Settings
import java.util.UUID

class DeviceIdResult(val deviceId: String)

abstract class Fingerprinter {
    enum class Version { V_5 }

    abstract fun getDeviceId(version: Version, listener: (DeviceIdResult) -> Unit)
}

object FingerprinterFactory {
    @JvmStatic
    fun create(context: Context): Fingerprinter = object : Fingerprinter() {
        // Ignores version and runs the listener at once on the caller's thread; the library calls
        // it from a worker thread.
        override fun getDeviceId(version: Version, listener: (DeviceIdResult) -> Unit) {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val prefs = context.getSharedPreferences("fingerprint", Context.MODE_PRIVATE)
            val id = androidId?.takeIf { it.isNotEmpty() }
                ?: prefs.getString("installation_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("installation_id", it).apply() }
            listener(DeviceIdResult(id))
        }
    }
}
