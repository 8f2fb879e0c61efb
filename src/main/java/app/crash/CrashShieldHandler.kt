/*
 * Records each object passed to reportCrash in a weak set that isCrashed checks, but only after
 * enable has been called. When Facebook auto-logging is on, it also analyzes and saves instrument
 * data for the throwable. It then hands the throwable to rethrowOnMainThread, which posts only
 * while isEnabled returns true.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    @JvmField
    var enabled = false

    @JvmField
    val crashedObjects: MutableSet<Any> =
        Collections.newSetFromMap<Any>(WeakHashMap())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    // Always false, so crashes are never rethrown on the main thread
    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun reportCrash(e: Throwable?, o: Any) {
        // Until enable is called, reports are dropped and nothing is recorded.
        if (!enabled) return

        crashedObjects.add(o)

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(
                e,
                InstrumentData.Type.CrashShield
            ).save()
        }

        // Rethrow on main thread
        rethrowOnMainThread(e)
    }

    @JvmStatic
    fun isCrashed(o: Any): Boolean {
        return crashedObjects.contains(o)
    }

    @JvmStatic
    fun rethrowOnMainThread(t: Throwable?) {
        if (isEnabled()) {
            Handler(Looper.getMainLooper()).post(
                Runnable { throw RuntimeException(t) })
        }
    }
}
