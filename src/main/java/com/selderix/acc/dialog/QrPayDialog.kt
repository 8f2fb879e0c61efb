/*
 * Non-cancelable dialog that shows a QR-code bitmap with an instruction line and a close button
 * that dismisses it. The bitmap and the text come from the constructor, and the text defaults to a
 * fixed instruction. All three views are looked up and filled once in onActivityCreated.
 */
package com.selderix.acc.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

/**
 * When qrBitmap is left null, setImageBitmap(null) leaves the image view empty.
 */
class QrPayDialog(
    private val qrBitmap: Bitmap? = null,
    private val payMethodText: String = "请截屏后用支付宝扫码支付"
) : BaseDialogFragment() {

    override fun isDialogCancelable(): Boolean = false

    override fun getThemeStyle(): Int = R.style.c

    override fun getLayoutId(): Int = R.layout.t0

    override fun configureWindow(window: Window?) {
        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val payMethodView = findDialogViewById(R.id.r4) as TextView?
        payMethodView?.text = payMethodText
        val qrImageView = findDialogViewById(R.id.A0) as ImageView?
        qrImageView?.setImageBitmap(qrBitmap)
        // Because the dialog is non-cancelable, this button is the only way in this class for the
        // user to close it.
        val closeButton = findDialogViewById(R.id.k) as TextView?
        closeButton?.setOnClickListener({ onCloseClicked(it) })
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
