/*
 * Lists information entries, each with a title and HTML content. convert casts each item to
 * InformationEntity and passes it to bindInformation. That method renders the content as HTML with
 * clickable links and text the user can select.
 */
package app.adapter

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.InformationEntity

class InformationAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.f0) {

    private var titleText: TextView? = null
    private var contentText: TextView? = null

    fun bindInformation(holder: BaseViewHolder, item: InformationEntity) {
        titleText = holder.getView(R.id.N3)
        contentText = holder.getView(R.id.y)
        titleText?.text = item.title
        // From API 24, fromHtml takes a mode flag; older versions fall back to the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentText?.text = Html.fromHtml(
                item.content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            contentText?.text = Html.fromHtml(item.content)
        }
        // LinkMovementMethod makes links in the parsed HTML respond to taps, and selectable text
        // lets the user copy the content.
        contentText?.movementMethod = LinkMovementMethod.getInstance()
        contentText?.setTextIsSelectable(true)

    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindInformation(holder, item as InformationEntity)
    }
}
