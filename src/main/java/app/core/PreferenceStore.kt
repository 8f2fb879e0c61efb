/*
 * Reads and writes strings in one private SharedPreferences file, which is opened by name on every
 * call. getString returns null for a missing key, and putString writes synchronously through
 * commit.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

object PreferenceStore {
    fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("followstarvpn", Context.MODE_PRIVATE)
    }

    fun getString(context: Context, key: String?): String? {
        val sp: SharedPreferences = getPrefs(context)
        val value: String? = sp.getString(key, null)
        return value
    }

    fun putString(context: Context, key: String?, value: String?) {
        val editor: SharedPreferences.Editor = getPrefs(context).edit()
        editor.putString(key, value)
        editor.commit()
    }
}
