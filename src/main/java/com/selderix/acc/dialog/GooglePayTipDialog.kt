/*
 * Reuses DefaultMemberDialog's layout to show a fixed Chinese notice that Google Pay is under
 * maintenance and another payment method should be chosen. The icon view closes the notice.
 */
package com.selderix.acc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class GooglePayTipDialog : BaseDialogFragment() {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.n0
    }

    override fun configureWindow(window: Window?) {
        // With let, a null window skips every attribute change at once instead of checking each
        // line.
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
        iconView = dialogView?.findViewById(R.id.q)
        titleView = dialogView?.findViewById(R.id.o2)
        messageView = dialogView?.findViewById(R.id.p2)
        titleView?.text = "谷歌支付维护中"
        // The title is set but hidden, so the message alone carries the notice, split over two
        // lines by the newline.
        titleView?.visibility = View.GONE
        messageView?.text = "谷歌支付维护中\n请选择其他支付方式"
        iconView?.setOnClickListener { dismiss() }
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun getThemeStyle(): Int {
        return R.style.b
    }
}
