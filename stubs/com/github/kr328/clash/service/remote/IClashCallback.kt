// Stands in for the Clash service's log callback interface (not served), with the Binder wrapping the
// delegate and the proxy use: a local callback passes as is, a plain one goes out in LogObserverStub.
package com.github.kr328.clash.service.remote

import android.os.IBinder
import com.github.kr328.clash.core.model.LogMessage
import kotlin.reflect.KClass

interface IClashCallback {
    fun onLogMessage(log: LogMessage)
}

internal fun IClashCallback.asBinder(): IBinder = this as? IBinder ?: LogObserverStub(this)

/**
 * Remote binders throw here instead of being wrapped in a proxy.
 */
internal fun IBinder.unwrap(c: KClass<IClashCallback>): IClashCallback =
    this as? IClashCallback ?: throw UnsupportedOperationException("remote log callbacks are not served")
