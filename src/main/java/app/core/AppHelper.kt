/*
 * Holds an application Context and, when constructed, opens the two multi-process MMKV stores that
 * the companion exposes as mainKv and serverConfigKv, so those fields can only be read after an
 * AppHelper exists. A single shared Formatter in the companion builds the collect request URL from
 * JSON, parses and reformats offset timestamps, and turns numbers, version names and durations
 * into display text. findCountryIcon maps free text to a flag resource through
 * LineRepository.countryMap.
 */
package app.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.selderix.acc.R
import com.selderix.acc.factory.Base64Encoder
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.LineRepository
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

class AppHelper {
    @JvmField
    val appContext: Context

    constructor(context: Context) {
        this.appContext = context

        // Every new AppHelper reopens these stores and replaces the companion fields; reading
        // those fields before any construction throws UninitializedPropertyAccessException.
        mainKv = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
        serverConfigKv = MMKV.mmkvWithID("SERVER_CONFIG", MMKV.MULTI_PROCESS_MODE)
    }

    fun findCountryIcon(keysString: String): Int {
        val countryMap = LineRepository.countryMap
        // The first key whose text occurs anywhere in keysString wins, so when several keys match,
        // the map's iteration order decides the result.
        for (k in countryMap.keys) {
            if (keysString.contains(k.toString())) {
                val ico = countryMap[k]
                return ico!!
            }
        }
        return R.mipmap.ic_flag_default
    }


    class Formatter {
        fun buildCollectUrl(jsonObject: JSONObject): String {
            // 1) JSON -> String
            val s = jsonObject.toString()

            // 2) 编码
            val encoded = Base64Encoder.encode(s)

            // 3) URL encode
            val encodedQuery = try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                URLEncoder.encode(encoded, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException(e)
            }

            // 4) 拼接最终请求 URL
            val z = System.currentTimeMillis()

            // The current millisecond time goes in z, so URLs built in different milliseconds
            // differ even for the same JSON.
            return ApiService.SERVER_URL + "/za/collect?tid=UA-SPEED-Y&t=event&d=" + encodedQuery + "&z=" + z
        }


        /**
         * There are three outcomes: a parsed Date on API 24 and above, null below it because no
         * formatter is built, and the current time when parsing throws. The X offset letter needs
         * API 24.
         */
        fun parseDate(dateTimeString: String): Date? {
            var dateTimeString = dateTimeString
            try {
                // The pattern requires a fraction, so a string without a '.' gets '.00' before
                // every '+'. For example, ':30+08:00' becomes ':30.00+08:00' and parses with 0
                // milliseconds.
                if (!dateTimeString.contains(".")) {
                    dateTimeString = dateTimeString.replace("+", ".00+")
                }

                val sdf: SimpleDateFormat? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    } else {
                        null
                    }

                return sdf?.parse(dateTimeString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return Date()
        }

        fun formatFloat(num: Float): String {
            // This uses the default locale, so the decimal separator can be a comma; 3.14159 gives
            // "3.14".
            return String.format("%.2f", num)
        }

        fun getVersionName(context: Context): String {
            var versionName = ""
            try {
                val packageManager: PackageManager = context.getPackageManager()
                val packageInfo: PackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
                // Concatenation turns a null versionName into "null"; a failed lookup leaves the
                // name empty, so the result is just "V".
                versionName = "" + packageInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "V$versionName"
        }

        /**
         * The value is split into days, hours and minutes, and leftover seconds are dropped. For
         * example, 90061 gives d=1, h=1, i=1 and "01天01时01分", and 3600 gives "01时00分".
         */
        fun formatDuration(totalSeconds: Long): String {
            var totalSeconds = totalSeconds
            val sb = StringBuilder()

            var s = 0L
            var i = 0L
            var h = 0L
            var d = 0L

            // 清空 StringBuilder
            sb.setLength(0)

            s = totalSeconds % 60

            totalSeconds /= 60
            i = totalSeconds % 60

            totalSeconds /= 60
            h = totalSeconds % 24

            d = totalSeconds / 24

            var DD = ""
            var HH = ""
            var II = ""

            if (d > 9) {
                DD = "" + d
            } else if (d > 0) {
                DD = "0$d"
            } else {
                DD += "00"
            }

            if (h > 9) {
                HH = "" + h
            } else if (h > 0) {
                HH = "0$h"
            } else {
                HH += "00"
            }

            if (i > 9) {
                II = "" + i
            } else if (i > 0) {
                II = "0$i"
            } else {
                II += "00"
            }


            // Zero days always yield "00", so the day part is left out whenever the day count is
            // zero.
            if (DD == "0" || DD == "00") {
                sb.append(HH)
                sb.append("时")
                sb.append(II)
                sb.append("分")
            } else {
                sb.append(DD)
                sb.append("天")
                sb.append(HH)
                sb.append("时")
                sb.append(II)
                sb.append("分")
            }
            // Under one minute, for example 59 seconds, every part is "00" and the result is the
            // empty string.
            if ((DD == "0" || DD == "00") && (HH == "0" || HH == "00") && (II == "0" || II == "00")) {
                sb.setLength(0)
                sb.append("")
            }

            return sb.toString()
        }

        /**
         * The output uses the default time zone. Below API 24 the parse gives null and format
         * throws; then, as with unparseable text, the catch returns the input with any '.00'
         * already inserted.
         */
        fun formatDateTime(dateTimeString: String): String {
            var dateTimeString = dateTimeString
            try {
                if (!dateTimeString.contains(".")) {
                    dateTimeString = dateTimeString.replace("+", ".00+")
                }

                val sdf: SimpleDateFormat? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    } else {
                        null
                    }
                val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = sdf?.parse(dateTimeString)
                return outputFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dateTimeString
        }
    }

    companion object {
        @JvmField
        val formatter: Formatter = Formatter()
        lateinit var mainKv: MMKV
        lateinit var serverConfigKv: MMKV
    }
}
