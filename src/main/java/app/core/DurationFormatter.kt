/*
 * Labels a day count in the largest unit that divides it exactly.
 */
package app.core

/** A plan's duration in days as the shop shows it: whole years, whole months, else days. */
object DurationFormatter {
    fun formatDuration(days: Int): String = when {
        // Years are tested first, so 730 gives 2年 and 360 gives 12个月, while 0 or 45 fall through
        // to days.
        days >= 365 && days % 365 == 0 -> "${days / 365}年"
        days >= 30 && days % 30 == 0 -> "${days / 30}个月"
        else -> "${days}天"
    }
}
