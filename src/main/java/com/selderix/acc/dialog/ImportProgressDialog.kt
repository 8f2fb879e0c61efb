/*
 * Shows a dialog with an indeterminate progress bar and a message from a string resource. It
 * reports itself as not cancelable and has no close control, so the code that shows it must also
 * dismiss it.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment
import com.google.android.material.progressindicator.LinearProgressIndicator

class ImportProgressDialog : BaseDialogFragment() {

    private var progressBar: LinearProgressIndicator? = null
    private var messageView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.v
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
        // Both casts are nullable, so a missing view is skipped, but a view of another type throws
        // ClassCastException.
        progressBar = findDialogViewById(R.id.M2) as LinearProgressIndicator?
        messageView = findDialogViewById(R.id.v4) as TextView?
        progressBar?.show()
        // In indeterminate mode the bar shows only activity, not a value, and nothing in this
        // class updates it.
        progressBar?.isIndeterminate = true
        messageView?.text = getString(R.string.z)
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun getThemeStyle(): Int {
        return R.style.c
    }
}
