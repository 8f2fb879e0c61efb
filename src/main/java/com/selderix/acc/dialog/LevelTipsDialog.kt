/*
 * Shows a cancelable, centered, full-width dialog with a close button and an action button. Close
 * dismisses it. Action only forwards to the ActionListener set through setActionListener and does
 * not dismiss. The listener is read at click time, so it may be set before or after the views are
 * bound.
 */
package com.selderix.acc.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class LevelTipsDialog : BaseDialogFragment() {

    private var context: Context? = null
    private var closeButton: TextView? = null
    private var actionButton: TextView? = null
    private var actionListener: ActionListener? = null


    override fun getThemeStyle(): Int {
        return R.style.b
    }

    override fun getLayoutId(): Int {
        return R.layout.k0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views come from the dialogView the base class provides; if it is null both buttons stay
        // null and no clicks are wired.
        actionButton = dialogView?.findViewById(R.id.C1)
        closeButton = dialogView?.findViewById(R.id.B1)

        closeButton?.setOnClickListener {
            onCloseClick(it)
        }

        actionButton?.setOnClickListener {
            onActionClick(it)
        }
    }

    private fun onActionClick(it: View) {
        // With no listener set the click does nothing and the dialog stays open.
        actionListener?.onAction()
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context;
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }


    override fun configureWindow(window: Window?) {
        // let skips configuration when there is no window.
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }
    }

    interface ActionListener {
        fun onAction()
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

}
