/*
 * Shows a non-cancelable, full-width progress dialog with an endlessly animating linear indicator
 * and a fixed "switching mode" message. Nothing in it ever dismisses itself, so whoever shows it
 * must also dismiss it when the work is done.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * 基础进度条对话框
 * 自动显示进度条，无法取消
 */
class BaseProgressDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.v
    }

    override fun getThemeStyle(): Int {
        return R.style.c
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun configureWindow(window: Window?) {
        // apply edits the window's attributes object and let writes it back so the window picks up
        // the change; with a null window both steps are skipped.
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }?.let { attrs ->
            window?.attributes = attrs
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 设置进度条和文本
        val indicator = findDialogViewById(R.id.M2) as LinearProgressIndicator?
        val textView = findDialogViewById(R.id.v4) as TextView?

        // 设置为不确定模式，显示进度动画
        indicator?.isIndeterminate = true
        // With isIndeterminate set just above, show makes the bar visible and animating without
        // needing any progress value.
        indicator?.show()

        // 设置固定文本
        textView?.text = "正在切换模式，请稍等。。。"
    }
}
