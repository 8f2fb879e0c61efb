/*
 * Shows a download link with copy buttons and a close button in a cancelable, full-width, centered
 * dialog. Callers set primaryLink and backupLink before onActivityCreated runs, because that is
 * when the link text views are filled, once. The copy listeners read the properties when clicked.
 * The backup text and its copy button are hidden, so only the primary link, its two copy buttons
 * and the close button are visible.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.core.ClipboardUtil
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class LinkDialog : BaseDialogFragment() {
    private var closeButton: ImageView? = null
    private var primaryLinkView: TextView? = null
    private var backupLinkView: TextView? = null
    private var copyPrimaryButton: TextView? = null
    private var copyBackupButton: TextView? = null
    private var secondaryCopyButton: TextView? = null

    /**
     * Read into the label only in onActivityCreated, so assigning it later does not change the
     * shown text, but the copy buttons still copy the newer value; when left empty the label shows
     * only its prefix and the copy buttons put an empty string on the clipboard.
     */
    var primaryLink: String = ""
    var backupLink: String = ""

    override fun isDialogCancelable(): Boolean = true

    override fun getThemeStyle(): Int = R.style.b

    override fun getLayoutId(): Int = R.layout.p0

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
        primaryLinkView = dialogView?.findViewById(R.id.D1)
        backupLinkView = dialogView?.findViewById(R.id.E1)
        copyPrimaryButton = dialogView?.findViewById(R.id.C1)
        copyBackupButton = dialogView?.findViewById(R.id.A1)
        secondaryCopyButton = dialogView?.findViewById(R.id.B1)

        // Hidden whatever backupLink holds, so while this line stays as it is, copyBackupButton
        // cannot be tapped and backupLink never reaches the clipboard.
        backupLinkView?.visibility = View.GONE
        copyBackupButton?.visibility = View.GONE
        primaryLinkView?.text = "下载链接（推荐使用 Chrome 浏览器访问）：$primaryLink"
        backupLinkView?.text = "备用链接（推荐使用 Chrome 浏览器访问）：$backupLink"

        closeButton?.setOnClickListener({ onCloseClicked(it) })
        copyPrimaryButton?.setOnClickListener({ ClipboardUtil.copyText(requireActivity(), primaryLink) })
        copyBackupButton?.setOnClickListener({ ClipboardUtil.copyText(requireActivity(), backupLink) })
        // This second copy button also copies primaryLink, not backupLink, so both visible copy
        // buttons give the same result.
        secondaryCopyButton?.setOnClickListener({ ClipboardUtil.copyText(requireActivity(), primaryLink) })
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
