/*
 * Context helpers for the stored app language, for passing a share URI on through the clipboard,
 * and for the current night mode.
 */
package app.core

import android.content.Context
import android.content.res.Configuration

object ConfigImporter {
    /**
     * The language tag chosen in the app ("language" in the "constant" preferences); "" follows
     * the system.
     */
    fun getLanguage(context: Context): String =
        context.getSharedPreferences("constant", 0).getString("language", "") ?: ""

    /** Hands a config's share URI on through the clipboard, where other clients import it from. */
    fun handleUri(context: Context, uri: String) = ClipboardUtil.copyText(context, uri)

    /**
     * Only the night bits of uiMode are compared, so both "night no" and "undefined" give false.
     */
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
