/*
 * Loads one stored server config by guid and turns its JSON back into a ServerConfig.
 */
package app.core

import com.google.gson.Gson
import com.selderix.acc.model.ServerConfig
import com.tencent.mmkv.MMKV

/** The server configs kept as JSON by guid in MMKV "SERVER_CONFIG". */
object ServerConfigRepository {
    fun findConfig(guid: String?): ServerConfig? {
        // A null guid and a guid with no entry both give null. Multi-process mode lets other
        // processes read the same store.
        val json = guid?.let { MMKV.mmkvWithID("SERVER_CONFIG", MMKV.MULTI_PROCESS_MODE).decodeString(it) } ?: return null
        return Gson().fromJson(json, ServerConfig::class.java)
    }
}
