/*
 * Shows a fixed card with a Chinese title and description of the ordinary membership tier, which
 * the icon view closes; it reports itself cancelable.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class DefaultMemberDialog : BaseDialogFragment() {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.n0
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
        // GooglePayTipDialog uses the same layout and ids, so a change to the layout affects both
        // dialogs.
        iconView = dialogView?.findViewById(R.id.q)
        titleView = dialogView?.findViewById(R.id.o2)
        descriptionView = dialogView?.findViewById(R.id.p2)
        // The texts are literals, not string resources, so they do not follow the device language.
        titleView?.text = "普通会员"
        descriptionView?.text = "可选择部分高速节点"
        iconView?.setOnClickListener { dismiss() }
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun getThemeStyle(): Int {
        return R.style.b
    }
}
