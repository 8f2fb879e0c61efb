/*
 * Shows a centred, full-width dialog with a title, a body text and two buttons, each of which runs
 * its callback and then closes the dialog. It reports itself as not cancelable, so those buttons
 * are its way to close.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

/**
 * Every property has a default, so the dialog can be built with no arguments, showing empty text
 * and no-op callbacks.
 */
class ConfirmDialog(
    var title: String = "",
    var info: String = "",
    var cancelCallback: () -> Unit = {},
    var sureCallback: () -> Unit = {},
) : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.w
    }

    override fun configureWindow(window: Window?) {
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.CENTER
        window?.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The casts are nullable, so a missing view is skipped, but a view of some other type
        // throws ClassCastException.
        val textViewTitle = findDialogViewById(R.id.A4) as TextView?
        val textViewContent = findDialogViewById(R.id.i4) as TextView?
        val textViewCancel = findDialogViewById(R.id.i) as Button?
        val textViewConfirm = findDialogViewById(R.id.p) as TextView?
        textViewTitle?.text = title
        textViewContent?.text = info
        // The callback runs before dismiss, so if it throws, the dialog stays open.
        textViewCancel?.setOnClickListener {
            cancelCallback()
            dismiss()
        }
        textViewConfirm?.setOnClickListener {
            sureCallback()
            dismiss()
        }
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun getThemeStyle(): Int {
        return R.style.c
    }

}
