/*
 * A single shared Context slot: bind overwrites any earlier value, unbind sets it back to null,
 * and only these two methods write it.
 */
package binder

import android.content.Context

/**
 * Holds the application context bound in attachBaseContext until it is unbound.
 */
object ContextBinder {
    var context: Context? = null
        private set

    fun bind(context: Context) {
        this.context = context
    }

    fun unbind() {
        context = null
    }
}
