/*
 * Small extension helpers: converters that turn null into a default value, a whitespace stripper,
 * and two alert dialogs that differ only in taking a string resource id or text.
 */
package app.core

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity

fun String?.toEmptyIfNull(): String = this ?: ""

fun Float?.toZeroIfNull(): Float = this ?: 0f

fun Int?.toZeroIfNull(): Int = this ?: 0

fun Long?.toZeroIfNull(): Long = this ?: 0


// 正则表达式：匹配所有空白字符（空格、制表符、换行等）
fun String.removeWhitespace(): String {
    // Whitespace is removed everywhere, not just at the ends, so " a b\n" becomes "ab".
    return this.replace(Regex("\\s+"), "")
}


// 通用 Alert 函数
fun Context.showAlert(message: Int, sureButton: String = "知道了", function: (() -> Unit)? = null) {
    // message is a string resource id passed to setMessage(Int). The optional callback is attached
    // only to the positive button, so it does not run when the dialog closes any other way.
    val alertDialog = AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage(message)
        .setPositiveButton(sureButton) { _, _ -> function?.invoke() }
        .create()

    alertDialog.show()
    // 设置对话框宽度为屏幕宽度，居中
    val window = alertDialog.window
    window?.let {
        val params = it.attributes
        params.width = resources.displayMetrics.widthPixels // 屏幕宽度
        params.gravity = Gravity.CENTER
        it.attributes = params
    }
}

// 通用 Alert 函数
fun Context.showAlertText(message: CharSequence, sureButton: String = "知道了", function: (() -> Unit)? = null) {
    val alertDialog = AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage(message)
        .setPositiveButton(sureButton) { _, _ -> function?.invoke() }
        .create()

    alertDialog.show()
    // 设置对话框宽度为屏幕宽度，居中
    val window = alertDialog.window
    window?.let {
        val params = it.attributes
        params.width = resources.displayMetrics.widthPixels // 屏幕宽度
        params.gravity = Gravity.CENTER
        it.attributes = params
    }
}
