package core

import android.content.Context

/** A stored server entry: its JSON configuration, or "" when the entry is not a JSON object. */
object ConfigParser {
    class Config(val json: String)

    fun parse(context: Context, entry: String) = Config(entry.trim().takeIf { it.startsWith("{") }.orEmpty())
}
