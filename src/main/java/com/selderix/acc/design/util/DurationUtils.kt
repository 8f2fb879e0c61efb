@file:JvmName("DurationUtils")

package com.selderix.acc.design.util

import android.content.Context
import android.text.format.DateUtils

/**
 * An elapsed time as the rows show it. Callers pass `0 - time` (ms since the epoch), so the
 * time is counted to now: "5 minutes ago".
 */
fun formatElapsed(negativeTime: Long, context: Context): String =
    DateUtils.getRelativeTimeSpanString(-negativeTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
