/*
 * Collects one line of text in a cancelable dialog and, when the submit button is tapped, passes
 * it to commitCallback. Empty input is refused with a message. The close icon dismisses the
 * dialog, but a successful submit leaves it open, so closing after a commit is left to the
 * callback.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment
import app.core.TopActivityDialog

/**
 * 基础输入框对话框
 */
class CommonInputDialog(
    private val commitCallback: (content: String) -> Unit = {},
) : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.a0
    }

    override fun getThemeStyle(): Int {
        return R.style.b
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun configureWindow(window: Window?) {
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

        // 设置按钮点击事件
        val cancelButton = dialogView?.findViewById<ImageView>(R.id.U0)
        val inputET = dialogView?.findViewById<EditText>(R.id.Q)
        val commitBtn = dialogView?.findViewById<TextView>(R.id.W3)

        // Handlers receive this dialog and the clicked view; only the dialog argument is used.
        cancelButton?.setOnClickListener { onCancelClick(this, it) }

        commitBtn?.setOnClickListener { onCommitClick(inputET, this, it) }
    }

    /**
     * 确认按钮点击事件
     */
    private fun onCommitClick(inputET: EditText?, dialog: CommonInputDialog, view: View) {
        // 输入框内容
        val content = inputET?.text.toString()
        // Only a zero-length string is refused; whitespace-only input passes TextUtils.isEmpty. If
        // inputET is null, toString on the null text yields "null", which is not empty and reaches
        // the callback.
        if (TextUtils.isEmpty(content)) {
            TopActivityDialog.showMessage("输入不能为空")
            return
        }
        // The dialog is not dismissed here, so it stays open after the callback returns.
        dialog.commitCallback(content)
    }

    /**
     * 取消按钮点击事件
     */
    private fun onCancelClick(dialog: CommonInputDialog, view: View) {
        dialog.dismiss()
    }
}
