/*
 * Reads this app's installed version code from the package manager and narrows the long value to
 * Int, which keeps only its low 32 bits.
 */
package app.core

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object AppInfo {
    /** The installed version code of this app. */
    fun getVersionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
}
