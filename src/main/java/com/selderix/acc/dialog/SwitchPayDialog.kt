/*
 * Presents a full-width, non-cancelable confirm/cancel prompt with an image sized from the screen
 * width. After the base fragment inflates the layout, onActivityCreated finds the views, resizes
 * the image and wires the buttons. Both callbacks must be assigned before a button is tapped.
 */
package com.selderix.acc.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class SwitchPayDialog: BaseDialogFragment(){

    /**
     * These are lateinit, so tapping confirm or cancel before they are set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var confirmCallback: () -> Unit

    lateinit var cancelCallback: () -> Unit
    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun getThemeStyle(): Int {
        return R.style.c
    }

    override fun getLayoutId(): Int {
        return R.layout.s
    }

    override fun configureWindow(window: Window?) {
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
        val btnConfirm = findDialogViewById(R.id.m) as LinearLayout?
        val btnCancel = findDialogViewById(R.id.h) as LinearLayout?
        val closeButton = findDialogViewById(R.id.x) as ImageView?
        val payView = findDialogViewById(R.id.T3) as ImageView?

        val bgWidth: Float = getScreenWidthDp(requireContext()) - 100
        // The image is 100dp narrower than the screen and keeps a 601:294 width-to-height ratio.
        // For example, a 400dp screen at density 2 gives 300dp, which is 600px wide, and about
        // 146.76dp high, which truncates to 293px.
        val params = payView?.layoutParams
        params?.width = dpToPx(requireContext(), bgWidth)
        params?.height = (dpToPx(requireContext(), bgWidth * 294 / 601))

        payView?.setLayoutParams(params)

        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closing.
        btnConfirm?.setOnClickListener {
            dismiss()
            confirmCallback()
        }
        btnCancel?.setOnClickListener {
            dismiss()
            cancelCallback()
        }

        // The close icon only dismisses the dialog; neither callback runs.
        closeButton?.setOnClickListener {
            dismiss()
        }
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    fun getScreenWidthDp(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        return pxToDp(context, displayMetrics.widthPixels.toFloat())
    }

    fun pxToDp(context: Context, px: Float): Float {
        val displayMetrics = context.resources.displayMetrics
        return px / displayMetrics.density
    }

}
