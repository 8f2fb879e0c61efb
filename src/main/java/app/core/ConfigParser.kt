/*
 * Decides whether pasted text is a config share link by comparing its start with each config
 * type's scheme.
 */
package app.core

import android.content.Context
import com.selderix.acc.model.EConfigType

/** Reads a share URI: valid when its scheme is one of the config types'. */
object ConfigParser {
    class ShareUri(private val text: String, val isValid: Boolean) {
        fun uri(): String = text
    }

    fun parseShareUri(context: Context, uri: String): ShareUri? {
        val text = uri.trim()
        // Types with an empty scheme are skipped because every string starts with the empty
        // prefix. The match is case-sensitive, and a ShareUri is always returned, with isValid
        // false when nothing matches.
        return ShareUri(text, EConfigType.values().any { it.protocolScheme.isNotEmpty() && text.startsWith(it.protocolScheme) })
    }
}
