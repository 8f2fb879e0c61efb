/*
 * Binds drawer entries and shows the count badge only for a positive num.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.LeftMenuEntity

/** The home screen's drawer menu: icon, label and, for messages, the unread count. */
class MenuListAdapter : BaseQuickAdapter<LeftMenuEntity, BaseViewHolder>(R.layout.home_menu_item) {
    override fun convert(holder: BaseViewHolder, item: LeftMenuEntity) {
        holder.setImageDrawable(R.id.menuIcon, item.draw)
        holder.setText(R.id.menuName, item.name)
        val num = item.num ?: 0
        holder.setText(R.id.menuNum, num.toString())
        // A null num counts as 0. The text is always set, but only a count of 1 or more makes the
        // badge visible, so 0 and negative counts hide it.
        holder.getView<View>(R.id.menuNum).visibility = if (num > 0) View.VISIBLE else View.GONE
    }
}
