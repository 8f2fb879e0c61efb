package app.datetime

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * 日期解析工具类
 * Date parsing utility
 */
object IsoDateParser {
    /**
     * 解析 ISO 日期时间字符串
     * Parse ISO date-time string
     *
     * 解析格式/Format: "yyyy-MM-dd'T'HH:mm:ssZ"
     *
     * @param isoDate ISO 格式的日期时间字符串 / ISO-formatted date-time string
     * @return 解析后的 ZonedDateTime，低于 API 26 时返回 null / Parsed ZonedDateTime, or null below API 26
     */
    fun parseIsoDate(isoDate: String): ZonedDateTime? {
        // 仅在 Android O (API 26) 及以上版本使用 Java 8 日期/时间 API
        // Only use java.time APIs on Android O (API level 26) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建日期格式化器，时区偏移格式为 +HHMM
            // Create formatter; the offset is parsed as +HHMM
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")

            // 返回解析后的 ZonedDateTime 对象
            // Return parsed ZonedDateTime object
            return ZonedDateTime.parse(isoDate, formatter)
        }
        // 旧版本 Android 返回 null
        // Older Android versions return null
        return null
    }
}
