/*
 * Both functions blank the same preference keys on the application object and then start a
 * DataStore clear on the application's coroutine scope. clearSession also blanks the token keys
 * and fields.
 */
package app.core

import com.library.base.DataStoreManager
import com.selderix.acc.MyApplication
import kotlinx.coroutines.launch

/** Drops what the app keeps of the signed-in account. */
object AccountSessionHelper {
    /** The account's cached user info, services and node choice go; the token stays. */
    fun resetSession() {
        val app = MyApplication.application
        PreferenceStore.putString(app, "USER_INFO", "")
        PreferenceStore.putString(app, "all_goods", "")
        // launch returns at once, so the DataStore clear may still be running when resetSession
        // returns.
        app.scope.launch { DataStoreManager.getInstance().clearCacheWithoutToken() }
    }

    /** Ends the session: the cached data and the token, stored and in memory. */
    fun clearSession() {
        val app = MyApplication.application
        // Both in-memory token fields are blanked along with the stored USER_TOKEN, so neither
        // field keeps the old token.
        app.authToken = ""
        app.cachedToken = ""
        PreferenceStore.putString(app, "USER_TOKEN", "")
        PreferenceStore.putString(app, "USER_INFO", "")
        PreferenceStore.putString(app, "all_goods", "")
        app.scope.launch { DataStoreManager.getInstance().clearCache() }
    }
}
