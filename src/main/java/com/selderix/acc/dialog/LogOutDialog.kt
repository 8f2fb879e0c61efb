/*
 * Asks the user to confirm logging out in a cancelable, full-width, centered dialog. Cancel
 * dismisses the dialog, and confirm forwards to a caller-supplied ConfirmListener. Call
 * setConfirmListener before the user can press confirm; with no listener set, pressing confirm
 * does nothing.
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

class LogOutDialog : BaseDialogFragment() {
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null
    private var actionListener: ConfirmListener? = null

    /**
     * Replaces any earlier listener; passing null makes the confirm button do nothing.
     */
    fun setConfirmListener(actionListener: ConfirmListener?) {
        this.actionListener = actionListener
    }

    override fun isDialogCancelable(): Boolean = true

    override fun getThemeStyle(): Int = R.style.b

    override fun getLayoutId(): Int = R.layout.l0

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
        confirmButton = dialogView?.findViewById(R.id.C1)
        cancelButton = dialogView?.findViewById(R.id.B1)

        cancelButton?.setOnClickListener({ onCancelClicked(it) })
        confirmButton?.setOnClickListener({ onConfirmClicked(it) })
    }

    /**
     * Only notifies the listener and does not dismiss this dialog, so closing it after a confirm
     * is left to the listener or its caller.
     */
    private fun onConfirmClicked(view: View) {
        actionListener?.onConfirm()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
