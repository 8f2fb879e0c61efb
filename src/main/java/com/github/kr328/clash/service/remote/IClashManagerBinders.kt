/*
 * Converts between IBinder and IClashManager: an object that already implements the target type is
 * used directly, and anything else is wrapped in IClashManagerProxy or IClashManagerDelegate.
 */
package com.github.kr328.clash.service.remote

import android.os.IBinder
import kotlin.reflect.KClass

internal fun IBinder.asInterface(c: KClass<IClashManager>): IClashManager {
    if ( this is IClashManager )
        return this

    return IClashManagerProxy(this)
}

internal fun IClashManager.asBinder(): IBinder {
    if ( this is IBinder )
        return this

    return IClashManagerDelegate(this)
}
