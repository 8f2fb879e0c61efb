/*
 * Shows an alert on the activity that MyApplication reports as current; with no current activity
 * nothing is shown, and exceptions are printed, not thrown.
 */
package app.core

import com.selderix.acc.MyApplication

object TopActivityDialog {
    fun showMessage(message: CharSequence, sureButton: String = "知道了", function: (() -> Unit)? = null) {
        try {
            MyApplication.application.getCurrentActivity()?.let {
                it.showAlertText(message, sureButton, function)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
