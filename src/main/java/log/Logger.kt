package log

import com.blankj.utilcode.util.LogUtils

object Logger {
    @JvmStatic
    fun d(message: String) = LogUtils.d(message)
}
