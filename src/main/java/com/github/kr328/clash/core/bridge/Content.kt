/*
 * Opens a content-scheme URI read-only through the app's content resolver and returns its raw file
 * descriptor number to the caller.
 */
package com.github.kr328.clash.core.bridge

import android.net.Uri
import androidx.annotation.Keep
import java.io.FileNotFoundException
import common.AppContext

@Keep
object Content {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun open(url: String): Int {
        val parsed = Uri.parse(url)
        // Other schemes, such as file or http, are rejected before the resolver is ever queried.
        if (parsed.scheme != "content") {
            throw UnsupportedOperationException("Unsupported scheme " + parsed.scheme)
        }
        val fileDescriptor = AppContext.instance.getContext().contentResolver.openFileDescriptor(parsed, "r")
            ?: throw FileNotFoundException("$parsed not found")
        // The raw descriptor is handed over; the caller becomes responsible for closing it.
        return fileDescriptor.detachFd()
    }
}
