package com.selderix.acc.outside.util

import android.content.Context
import java.io.File

object AppPaths {
    /**
     * Directory the Clash core reads its geo data and profiles from.
     */
    fun dataDir(context: Context): File = File(context.filesDir, "clash")
}
