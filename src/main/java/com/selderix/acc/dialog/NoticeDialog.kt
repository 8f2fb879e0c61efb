/*
 * Non-cancelable notice that renders its HTML content under a title, with tappable links and
 * selectable text. One button stores, under the preference key "noticeShowTime", a timestamp three
 * days ahead of now; that button does not close the dialog. The close button dismisses it.
 */
package com.selderix.acc.dialog

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

class NoticeDialog(private val title: String = "", private val content: String = "") : BaseDialogFragment() {
    override fun isDialogCancelable(): Boolean = false

    override fun getThemeStyle(): Int = R.style.c

    override fun getLayoutId(): Int = R.layout.x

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
        val titleView = findDialogViewById(R.id.A4) as TextView?
        val closeButton = findDialogViewById(R.id.V3) as TextView?
        val contentView = findDialogViewById(R.id.X3) as TextView?
        val noticeButton = findDialogViewById(R.id.u) as TextView?

        noticeButton?.setOnClickListener({ saveNoticeShowTime(it) })
        titleView?.text = title

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N); older
        // devices fall back to the single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentView?.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            contentView?.text = Html.fromHtml(content)
        }

        // Without LinkMovementMethod, anchor tags in the HTML render as links but do not respond
        // to taps.
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        contentView?.setTextIsSelectable(true)

        closeButton?.setOnClickListener({ onCloseClicked(it) })
    }

    private fun saveNoticeShowTime(view: View?) {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms per day, times 3 gives 259,200,000 ms; the L suffix
        // makes the arithmetic use Long.
        val threeDaysInMillis = 24 * 60 * 60 * 1000L * 3
        // getMillisByNow adds the span to the current time, so the stored value is an absolute
        // epoch time in milliseconds; for example, a current time of 1,000,000,000,000 gives
        // 1,000,259,200,000.
        val expiresAt = TimeUtils.getMillisByNow(threeDaysInMillis, TimeConstants.MSEC)
        SPUtils.getInstance().put("noticeShowTime", expiresAt)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
