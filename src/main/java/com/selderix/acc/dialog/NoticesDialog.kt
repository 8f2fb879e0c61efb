/*
 * Cancelable, full-width, centered dialog with a single text view and a close button that
 * dismisses it. Both views are looked up in onActivityCreated, which then fills the text from the
 * private content field and attaches the close handler.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class NoticesDialog : BaseDialogFragment() {
    private var closeButton: ImageView? = null
    private var contentView: TextView? = null

    // Never assigned, so the content view is always cleared.
    private var content: String? = null

    override fun isDialogCancelable(): Boolean = true

    override fun getThemeStyle(): Int = R.style.b

    override fun getLayoutId(): Int = R.layout.o0

    override fun configureWindow(window: Window?) {
        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }

    /**
     * Every lookup goes through dialogView with safe calls, so if dialogView is still null at this
     * point the text and the close handler are silently skipped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        closeButton = dialogView?.findViewById(R.id.q)
        contentView = dialogView?.findViewById(R.id.M3)
        // TextView accepts a null text and shows it as empty rather than throwing.
        contentView?.text = content
        closeButton?.setOnClickListener({ onCloseClicked(it) })
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
