package toast

import android.util.Log
import com.blankj.utilcode.util.ToastUtils

/** Short messages of the node selection: shown as a toast, or written to the error log. */
object SToast {
    fun showToast(message: String) = ToastUtils.showShort(message)

    fun e(message: String) = Log.e("SToast", message)
}
