/*
 * Non-cancelable prompt with a title, a message, a main button that runs sureCallback and then
 * dismisses, and a contact button that opens a web chat page through an ACTION_VIEW intent. The
 * title, message and main button label come from constructor arguments with fixed defaults; the
 * contact label is fixed. Each time the views are bound, both buttons are made visible and the
 * progress bar is made invisible.
 */
package com.selderix.acc.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class LoginConfigLoadDialog(
    private val title: String = "提示",
    private val info: String = "切换网络会断开当前连接，是否切换？",
    private val sureButton: String = "重试",
    private val sureCallback: () -> Unit = {}
) : BaseDialogFragment() {
    private var titleView: TextView? = null
    private var infoView: TextView? = null
    private var sureButtonView: TextView? = null
    private var contactButton: TextView? = null
    private var progressBar: ProgressBar? = null

    override fun isDialogCancelable(): Boolean = false

    override fun getThemeStyle(): Int = R.style.c

    override fun getLayoutId(): Int = R.layout.t

    override fun configureWindow(window: Window?) {
        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }

    // Adds nothing of its own and returns the base class's dialog unchanged.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The nullable casts leave a field null when the view is not found, and later calls on it
        // are skipped; a view of a different type would throw ClassCastException.
        titleView = findDialogViewById(R.id.A4) as TextView?
        infoView = findDialogViewById(R.id.i4) as TextView?
        progressBar = findDialogViewById(R.id.Z1) as ProgressBar?
        contactButton = findDialogViewById(R.id.f4) as TextView?
        sureButtonView = findDialogViewById(R.id.i) as TextView?

        titleView?.text = title
        infoView?.text = info
        sureButtonView?.text = sureButton
        contactButton?.text = "联系客服"

        sureButtonView?.visibility = View.VISIBLE
        contactButton?.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the buttons do not
        // shift.
        progressBar?.visibility = View.INVISIBLE

        sureButtonView?.setOnClickListener({ onSureClicked(it) })
        contactButton?.setOnClickListener({ openChatService(it) })
    }

    private fun openChatService(view: View?) {
        // startActivity throws ActivityNotFoundException if no app on the device handles
        // ACTION_VIEW for this URI, and nothing here catches it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.helpdesk.example"))
        startActivity(intent)
    }

    private fun onSureClicked(view: View) {
        // The callback runs before dismiss, while the dialog is still attached; if the callback
        // throws, dismiss is not reached and the dialog stays shown.
        sureCallback()
        dismiss()
    }

    // Thin wrapper over show; the tag lets the caller find this fragment later through the
    // FragmentManager.
    fun showDialog(fragmentManager: FragmentManager, tag: String) {
        show(fragmentManager, tag)
    }
}
