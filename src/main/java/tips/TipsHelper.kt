package tips

import com.blankj.utilcode.util.ToastUtils

object TipsHelper {
    @JvmStatic
    fun showMessage(message: String) = ToastUtils.showShort(message)
}
