/*
 * Shows a non-cancelable dialog whose title, message and two button labels all come from the
 * constructor. Each button runs its own callback and then dismisses the dialog. Because info is
 * public and mutable but is only read in onActivityCreated, changing it has a visible effect only
 * if done before the views are filled in.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

/**
 * 双按钮提示对话框
 */
class CommonLeftRightBtnDialog(
    private var title: String = "",
    var info: String = "",
    private var leftButton: String = "",
    private var rightButton: String = "",
    private var leftBtnCallback: () -> Unit = {},
    private var rightBtnCallback: () -> Unit = {}
) : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.u

    override fun getThemeStyle(): Int = R.style.c

    override fun isDialogCancelable(): Boolean = false

    override fun configureWindow(window: Window?) {
        val params = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        params?.let { window?.attributes = it }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 查找视图引用
        val mTitle = findDialogViewById(R.id.A4) as TextView?
        val mInfo = findDialogViewById(R.id.i4) as TextView?
        val mLeftButton = findDialogViewById(R.id.j) as TextView?
        val mRightButton = findDialogViewById(R.id.n) as TextView?

        // 设置文本
        mTitle?.text = title
        // info is copied into the view only at this point, so later assignments to the property do
        // not update the shown message.
        mInfo?.text = info
        mLeftButton?.text = leftButton
        mRightButton?.text = rightButton

        // 设置按钮点击事件
        mLeftButton?.setOnClickListener { onLeftBtnClick(this, it) }
        //右按钮处理
        mRightButton?.setOnClickListener { onRightBtnClick(this, it) }

    }

    /**
     * 右按钮点击事件
     */
    private fun onRightBtnClick(dialog: CommonLeftRightBtnDialog, view: View) {
        // The callback runs before dismiss, so while it executes the dialog is still showing; this
        // is the opposite order to ChoosePayDialog.
        dialog.rightBtnCallback()
        dialog.dismiss()
    }

    /**
     * 左按钮点击事件
     */
    private fun onLeftBtnClick(dialog: CommonLeftRightBtnDialog, view: View) {
        // Same order as the right button: callback first, then dismiss, whatever the callback
        // does.
        dialog.leftBtnCallback()
        dialog.dismiss()
    }

}
