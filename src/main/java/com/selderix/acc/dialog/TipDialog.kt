/*
 * Shows a cancelable, full-width message dialog with confirm and cancel buttons. Callers set the
 * message and listener before it is shown. onActivityCreated copies the message into the view
 * once, so a later setMessage does not change the text on screen.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class TipDialog : BaseDialogFragment() {
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null
    private var messageView: TextView? = null
    private var message: String? = null
    private var actionListener: ActionListener? = null

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun getThemeStyle(): Int {
        return R.style.b
    }

    override fun getLayoutId(): Int {
        return R.layout.l0
    }

    override fun configureWindow(window: Window?) {
        if (window != null) {
            // The window's own attributes are edited in place and then reassigned so the change
            // takes effect.
            val params = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            window.attributes = params
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        confirmButton = dialogView?.findViewById<TextView>(R.id.C1)
        cancelButton = dialogView?.findViewById<TextView>(R.id.B1)
        messageView = dialogView?.findViewById(R.id.D1)
        messageView?.text = message

        // Cancel closes the dialog without notifying the listener.
        cancelButton?.setOnClickListener { v: View? ->
            this@TipDialog.dismiss()
        }
        // Confirm only notifies the listener. The dialog stays open unless the listener dismisses
        // it, and with no listener nothing happens.
        confirmButton?.setOnClickListener({ v: View? ->
            actionListener?.onConfirm()
        })
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    interface ActionListener {
        fun onConfirm()
    }
}
