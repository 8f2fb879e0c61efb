/*
 * Places a string on the system clipboard as plain text.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {
    /** Puts the text on the system clipboard as plain text. */
    fun copyText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text is stored as an empty string, and the new clip replaces whatever the
        // clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text.orEmpty()))
    }
}
