/*
 * Clickable text span that opens url either in the app's WebActivity, passed as the "url" extra,
 * or through an ACTION_VIEW intent for other apps. The context is held weakly so the span does not
 * keep it alive. Once it is gone, clicks do nothing and the text keeps the default link styling.
 */
package com.selderix.acc.factory

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.selderix.acc.ui.WebActivity
import java.lang.ref.WeakReference

class LinkClickableSpan(context: Context, val url: String, private val color: Int, private val openInWebView: Boolean) :
    ClickableSpan() {

    private val contextRef = WeakReference<Context>(context)

    override fun onClick(widget: View) {
        // Clicks are ignored when the context has been collected or url is empty.
        val context = contextRef.get() ?: return
        if (TextUtils.isEmpty(url)) return

        try {
            val intent = Intent().apply {
                if (openInWebView) {
                    setClass(context, WebActivity::class.java)
                    putExtra("url", url)
                } else {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(url)
                }
            }
            // Failures such as no app handling the ACTION_VIEW URL are caught, so a click does not
            // crash.
            context.startActivity(intent)
        } catch (e: Exception) {
            // 启动失败时只拼接错误信息，不做其他处理
            "Failed to start activity: ${e.message}"
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        contextRef.get()?.let {
            // color is a color resource id, resolved here on each redraw.
            ds.color = it.resources.getColor(color)
            ds.isUnderlineText = false // 去掉下划线
            ds.clearShadowLayer() // 去掉阴影
        }
    }
}
