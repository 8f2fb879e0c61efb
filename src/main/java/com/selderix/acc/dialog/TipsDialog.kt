/*
 * Shows a non-cancelable, full-width notice with a title, a message and a single button. Each
 * comes from a constructor argument that defaults to built-in text. The button is the only way to
 * close the dialog.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class TipsDialog(
    private val title: String = "提示",
    private val info: String = "切换网络会断开当前连接，是否切换？",
    private val sureButton: String = "知道了",
    private val sureCallback: () -> Unit = {}
): BaseDialogFragment(){
    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun getThemeStyle(): Int {
        return R.style.c
    }

    override fun getLayoutId(): Int {
        return R.layout.u0
    }

    override fun configureWindow(window: Window?) {
        // If the window or its attributes are null, nothing is changed.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }?.let {
            window.attributes = it
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvTitle = findDialogViewById(R.id.A4) as TextView?
        val tvInfo = findDialogViewById(R.id.i4) as TextView?
        val tvSure = findDialogViewById(R.id.i) as TextView?

        tvTitle?.text = title
        tvInfo?.text = info
        tvSure?.text = sureButton

        // The callback runs before dismissal, so it executes even though the dialog then closes;
        // the default callback does nothing.
        tvSure?.setOnClickListener {
            sureCallback()
            dismiss()
        }
    }
}
