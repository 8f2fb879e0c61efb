/*
 * Lazily opens multi-process MMKV stores on first access. getShareUri turns a stored config into a
 * scheme-prefixed share string; shareConfig passes that string to ConfigImporter.handleUri and
 * makeQrCode renders it as a bitmap. importShareUri parses incoming text with ConfigParser and
 * hands valid results to the same handler. Public methods catch every exception and signal failure
 * with -1, null or "" instead of throwing.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import app.share.ShadowsocksUriEncoder
import app.share.SocksUriEncoder
import app.share.TrojanUriEncoder
import app.share.VlessUriEncoder
import app.share.VmessUriEncoder
import app.share.WireGuardUriEncoder
import com.selderix.acc.model.EConfigType
import com.tencent.mmkv.MMKV

object ServerConfigStore {
    /**
     * This opens the same "MAIN" ID that AppHelper assigns to its companion mainKv.
     */
    @JvmField
    val mainKv: Lazy<MMKV> = lazy { MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE) }

    @JvmField
    val serverRawKv: Lazy<MMKV> = lazy {
        MMKV.mmkvWithID(
            "SERVER_RAW",
            MMKV.MULTI_PROCESS_MODE
        )
    }

    @JvmField
    val subKv: Lazy<MMKV> = lazy { MMKV.mmkvWithID("SUB", MMKV.MULTI_PROCESS_MODE) }

    @JvmField
    val settingKv: Lazy<MMKV> = lazy { MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE) }

    /**
     * Returns 0 after handing the share string on, and -1 when it is empty or any step throws.
     */
    fun shareConfig(context: Context, guid: String): Int {
        try {
            val conf = this.getShareUri(guid)
            if (TextUtils.isEmpty(conf)) {
                return -1
            }

            ConfigImporter.handleUri(context, conf)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        return 0
    }

    fun makeQrCode(guid: String): Bitmap? {
        try {
            val conf = this.getShareUri(guid)
            if (TextUtils.isEmpty(conf)) {
                return null
            }

            return QrCodeEncoder.createQrBitmap(conf)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getShareUri(guid: String?): String {
        try {
            val config = ServerConfigRepository.findConfig(guid)
            if (config == null) {
                return ""
            }

            // The protocol scheme is prepended to every encoder's output; for CUSTOM the result is
            // the scheme alone.
            val scheme: String = config.configType.protocolScheme

            // Because uri is read after the when, each EConfigType needs a branch that assigns it.
            val uri: String?
            when (config.configType) {
                EConfigType.VMESS -> uri = VmessUriEncoder.encode(config)
                EConfigType.CUSTOM -> uri = ""
                EConfigType.SHADOWSOCKS -> uri = ShadowsocksUriEncoder.encode(config)
                EConfigType.SOCKS -> uri = SocksUriEncoder.encode(config)
                EConfigType.VLESS -> uri = VlessUriEncoder.encode(config)
                EConfigType.TROJAN -> uri = TrojanUriEncoder.encode(config)
                EConfigType.WIREGUARD -> uri = WireGuardUriEncoder.encode(config)
            }

            return scheme + uri
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun importShareUri(context: Context, uri: String?): Int {
        if (uri == null) {
            return -1
        }

        try {
            // A null parse result makes the !! throw, and the catch below turns that into -1.
            val result = ConfigParser.parseShareUri(context, uri)!!
            if (result.isValid) {
                ConfigImporter.handleUri(context, result.uri())
                return 0
            }

            return -1
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }
}
