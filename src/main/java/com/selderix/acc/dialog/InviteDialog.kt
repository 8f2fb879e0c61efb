/*
 * Collects one line of text and passes it, trimmed, to a TextSubmitListener when the confirm view
 * is tapped, while the close icon dismisses the dialog. The listener is read at tap time, so
 * setListener can be called at any point before the tap, and with no listener the tap does
 * nothing.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class InviteDialog : BaseDialogFragment() {

    private var closeButton: ImageView? = null
    private var inputField: EditText? = null
    private var confirmButton: TextView? = null
    private var listener: TextSubmitListener? = null

    fun setListener(actionListener: TextSubmitListener?) {
        listener = actionListener
    }

    override fun getLayoutId(): Int {
        return R.layout.b0
    }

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
        closeButton = dialogView?.findViewById(R.id.q)
        inputField = dialogView?.findViewById(R.id.N0)
        confirmButton = dialogView?.findViewById(R.id.O0)
        closeButton?.setOnClickListener { dismiss() }
        // Confirming does not dismiss the dialog; the listener decides whether to close it, and
        // each further tap submits again.
        confirmButton?.setOnClickListener {
            // The trim drops every leading or trailing character up to and including space, so two
            // spaces, abc and a newline become abc.
            val text = inputField?.text.toString().trim { it <= ' ' }
            listener?.onTextSubmit(text)
        }
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun getThemeStyle(): Int {
        return R.style.b
    }

    interface TextSubmitListener {
        fun onTextSubmit(text: String)
    }
}
