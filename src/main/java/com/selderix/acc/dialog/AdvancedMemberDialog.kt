/*
 * Shows a cancelable, full-width, vertically centered dialog about the advanced membership, with
 * fixed title and subtitle text and a close icon as its only control. The overrides give the
 * layout, theme, cancel behaviour and window size, and onActivityCreated reads its views from
 * dialogView once the view exists.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class AdvancedMemberDialog : BaseDialogFragment() {
    private var closeButton: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    override fun getLayoutId(): Int = R.layout.n0

    override fun getThemeStyle(): Int = R.style.b

    override fun isDialogCancelable(): Boolean = true

    override fun configureWindow(window: Window?) {
        // Assigning the edited params back through the attributes setter is what makes the window
        // apply the new width, height and gravity; a null window leaves everything unchanged.
        window?.let { w ->
            w.attributes = w.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 查找视图引用
        closeButton = dialogView?.findViewById(R.id.q)
        // dialogView is nullable, so if it is missing every lookup yields null and the text and
        // click assignments below are silently skipped.
        titleView = dialogView?.findViewById(R.id.o2)
        subtitleView = dialogView?.findViewById(R.id.p2)

        // 设置标题文本
        titleView?.text = "高级会员"

        // 设置副标题文本
        subtitleView?.text = "可选择全部高速节点"

        // 设置关闭按钮点击事件
        closeButton?.setOnClickListener {
            dismiss()
        }
    }
}
