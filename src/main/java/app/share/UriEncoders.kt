/*
 * Builds the part after the scheme of each config type's share URI from a ServerConfig. VMess and
 * Shadowsocks base64-encode part of the config, while the other four types share one plain
 * user@server:port#remarks form with the id as user.
 */
package app.share

import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.selderix.acc.model.ServerConfig

/** The part after the scheme of a share URI: `user@server:port#remarks`. */
private fun userAtServer(user: String?, config: ServerConfig) =
    "${Uri.encode(user.orEmpty())}@${config.server}:${config.port}#${Uri.encode(config.remarks.orEmpty())}"

/**
 * Encodes the string's UTF-8 bytes with NO_WRAP, so no line breaks end up inside the URI.
 */
private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

/** vmess: base64 of the v2 JSON form. */
object VmessUriEncoder {
    // Only version, remarks, server, port and id are written, and the port is turned into a
    // string.
    fun encode(config: ServerConfig): String = base64(Gson().toJson(mapOf("v" to "2", "ps" to config.remarks,
        "add" to config.server, "port" to config.port.toString(), "id" to config.id)))
}

object ShadowsocksUriEncoder {
    /**
     * Method and id are joined with a colon and base64-encoded as the user part. Only the remarks
     * are URI-encoded, and server and port are inserted as they are.
     */
    fun encode(config: ServerConfig): String =
        "${base64("${config.method}:${config.id}")}@${config.server}:${config.port}#${Uri.encode(config.remarks.orEmpty())}"
}

object SocksUriEncoder {
    /**
     * Socks, VLESS, Trojan and WireGuard all pass the id as user to userAtServer, so one config
     * gives the same body from each of them.
     */
    fun encode(config: ServerConfig): String = userAtServer(config.id, config)
}

object VlessUriEncoder {
    fun encode(config: ServerConfig): String = userAtServer(config.id, config)
}

object TrojanUriEncoder {
    fun encode(config: ServerConfig): String = userAtServer(config.id, config)
}

object WireGuardUriEncoder {
    fun encode(config: ServerConfig): String = userAtServer(config.id, config)
}
