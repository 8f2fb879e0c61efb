/*
 * Converts between IBinder and FetchObserver: an object that already has the target type is
 * returned as is, and anything else is wrapped in the proxy or the stub.
 */
package com.github.kr328.clash.service.remote

import android.os.IBinder
import kotlin.reflect.KClass

internal fun IBinder.asInterface(c: KClass<FetchObserver>): FetchObserver {
    if ( this is FetchObserver )
        return this

    return FetchObserverProxy(this)
}

internal fun FetchObserver.asBinder(): IBinder {
    if ( this is IBinder )
        return this

    return FetchObserverStub(this)
}
