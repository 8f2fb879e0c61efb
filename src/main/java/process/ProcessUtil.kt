package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtil {
    /**
     * The name of the process this code runs in, e.g. "com.selderix.acc" or "com.selderix.acc:bg".
     */
    fun getProcessName(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
            ?: context.packageName
    }
}
