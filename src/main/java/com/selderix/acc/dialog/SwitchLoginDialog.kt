/*
 * Cancelable, full-width, centered confirmation with a cancel button that dismisses it and an
 * action button that calls getCallback. Both views are looked up and their listeners attached in
 * onActivityCreated.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class SwitchLoginDialog : BaseDialogFragment() {
    private var actionButton: TextView? = null
    private var cancelButton: TextView? = null

    override fun isDialogCancelable(): Boolean = true

    override fun getThemeStyle(): Int = R.style.b

    override fun getLayoutId(): Int = R.layout.m0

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
        actionButton = dialogView?.findViewById(R.id.C1)
        cancelButton = dialogView?.findViewById(R.id.B1)

        cancelButton?.setOnClickListener { dismiss() }
        // The value returned by getCallback is discarded, and the dialog stays open after this
        // click.
        actionButton?.setOnClickListener { getCallback(this) }
    }

    // No listener is ever set, so the action button has no effect.
    private fun getCallback(dialog: SwitchLoginDialog): SwitchListener? {
        return null
    }

    /**
     * Declares no methods, so even a returned instance would have nothing to call.
     */
    interface SwitchListener
}
