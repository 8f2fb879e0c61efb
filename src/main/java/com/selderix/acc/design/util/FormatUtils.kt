/*
 * Formatters that turn dates, byte counts, ratios and model enums into text or progress values for
 * bindings. Nullable inputs give an empty string instead of failing.
 */
@file:JvmName("FormatUtils")

package com.selderix.acc.design.util

import android.content.Context
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.service.model.Profile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** [date] as "yyyy-MM-dd", "HH:mm:ss" or both; "" for no date. */
fun formatDateTime(date: Date?, context: Context, withDate: Boolean, withTime: Boolean): String {
    date ?: return ""
    // Both flags give "yyyy-MM-dd HH:mm:ss", one flag gives only its own part, and neither flag
    // gives an empty pattern.
    val pattern = listOfNotNull("yyyy-MM-dd".takeIf { withDate }, "HH:mm:ss".takeIf { withTime }).joinToString(" ")
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

/** A byte count in the largest unit that keeps it at 1 or more: "512 B", "1.50 MB". */
fun formatBytes(bytes: Long): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var value = bytes.toDouble()
    var unit = 0
    // Worked example: 1572864 becomes 1536, then 1.5 at MB, so the result is "1.50 MB". The loop
    // stops at TB, so larger counts stay in TB, and negative counts are never divided.
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    // Locale.ROOT keeps the decimal point a dot in every locale.
    return if (unit == 0) "$bytes B" else String.format(Locale.ROOT, "%.2f %s", value, units[unit])
}

/** A profile's expiry (ms since the epoch) as a date. */
fun formatExpireDate(expire: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(expire))

/** A used/total ratio in thousandths as a progress value (0..1000). */
fun toProgress(perMille: Long): Int = perMille.coerceIn(0, 1000).toInt()

/** What a provider holds: its type ("Proxy", "Rule"). */
fun describe(provider: Provider?, context: Context): String = provider?.type?.name ?: ""

/** A profile's type as the profile list shows it ("File", "Url", "External"). */
fun formatType(type: Profile.Type?, context: Context): String = type?.name ?: ""
