/*
 * Non-cancelable loading box that plays an animated GIF beside a fixed status label. Unlike the
 * other dialogs, it binds its views in onDialogCreated, through the Dialog passed in, and not in
 * onActivityCreated. It attaches no listeners, so it stays on screen until code dismisses it.
 */
package com.selderix.acc.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class ProgressTestUrlLoading : BaseDialogFragment() {
    override fun isDialogCancelable(): Boolean = false

    override fun getThemeStyle(): Int = R.style.d

    override fun getLayoutId(): Int = R.layout.w0

    override fun onDialogCreated(dialog: Dialog) {
        super.onDialogCreated(dialog)
        val imageView: ImageView? = dialog.findViewById(R.id.a1)
        val titleView: TextView? = dialog.findViewById(R.id.j4)
        // context is null when the fragment is not attached; the GIF is then skipped, but the
        // label is still set.
        val activity = context
        if (activity != null && imageView != null) {
            // asGif makes Glide decode the resource as an animated GIF, and with(activity) ties
            // the request to that context's lifecycle.
            Glide.with(activity).asGif().load(R.mipmap.j0).into(imageView)
        }
        titleView?.text = "测速中..."
    }

    override fun configureWindow(window: Window?) {
        window?.let {
            val params = it.attributes
            // Unlike the full-width dialogs, WRAP_CONTENT here sizes the box to its content.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }
}
