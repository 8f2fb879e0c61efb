/*
 * Lets the user pick between a QR-code payment and an Alipay payment in a non-cancelable dialog.
 * Tapping either area dismisses the dialog and then runs the matching constructor callback, while
 * the close icon only dismisses. Before wiring the clicks, onActivityCreated sizes the ad image
 * from the screen width in dp, using the three conversion helpers and a fixed aspect ratio.
 */
package com.selderix.acc.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

/**
 * 支付方式选择提示对话框
 */
class ChoosePayDialog(
    private var qrCodeCallback: () -> Unit = {},
    private var alipayCallback: () -> Unit = {}
) : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.s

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
        val qrCodeLayout = findDialogViewById(R.id.m) as LinearLayout?
        val alipayLayout = findDialogViewById(R.id.h) as LinearLayout?
        val closeButton = findDialogViewById(R.id.x) as ImageView?
        val adImageView = findDialogViewById(R.id.T3) as ImageView?

        // 设置广告图片大小
        val adPadding = 100f // 图片左右留白总宽度（dp）
        // Example: a 1080 px wide screen at density 3.0 is 360 dp wide, so the image gets 260 dp
        // after the 100 dp margin.
        val adWidth = getScreenWidthDp(requireContext()) - adPadding
        // Keeps a 601:294 width-to-height ratio; for 260 dp this gives 260 * 294 / 601 ≈ 127.2 dp.
        val adHeight = (adWidth * 294 / 601) // 图片高度
        val layoutParams = adImageView?.layoutParams
        // dpToPx truncates, so at density 3.0 the 260 dp width becomes 780 px and the 127.2 dp
        // height becomes 381 px.
        layoutParams?.width = dpToPx(requireContext(), adWidth)
        layoutParams?.height = dpToPx(requireContext(), adHeight)
        // Setting layoutParams again makes the view re-layout at the new size; if the image view
        // is missing, the whole sizing step does nothing.
        adImageView?.layoutParams = layoutParams

        // 设置二维码区域点击事件
        qrCodeLayout?.setOnClickListener {
            dismiss()
            // dismiss is requested before the callback runs, so the callback can open a new screen
            // or dialog without this one staying on top.
            qrCodeCallback()
        }

        // 设置支付宝区域点击事件
        alipayLayout?.setOnClickListener {
            dismiss()
            alipayCallback()
        }

        // 设置关闭按钮点击事件
        closeButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 获取屏幕宽度（dp）
     */
    fun getScreenWidthDp(context: Context): Float {
        val metrics = context.resources.displayMetrics
        return pxToDp(context, metrics.widthPixels.toFloat())
    }

    /**
     * dp转px
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val metrics = context.resources.displayMetrics
        // Converts with toInt, which truncates toward zero instead of rounding, so 10.9 px becomes
        // 10.
        return (dp * metrics.density).toInt()
    }

    /**
     * px转dp
     */
    fun pxToDp(context: Context, px: Float): Float {
        val metrics = context.resources.displayMetrics
        return px / metrics.density
    }
}
