/*
 * Renders a strip of navigation tabs in which one tab is selected. The selected tab gets bold text
 * and color l, and the others get normal text and color j. updateSelection stores the new position
 * and rebinds every tab.
 */
package app.adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.NavigationItem

class NavigationTabAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.K) {

    /**
     * Starts at 0, so the first tab appears selected before updateSelection is ever called.
     */
    private var selectedPosition = 0

    fun bindNavigationTab(holder: BaseViewHolder, item: NavigationItem) {
        val tabName = holder.getView<TextView>(R.id.B4)
        holder.setText(R.id.B4, item.name)

        // 设置选中状态
        if (holder.bindingAdapterPosition == selectedPosition) {
            tabName.setTypeface(null, Typeface.BOLD)
            tabName.setBackgroundColor(ContextCompat.getColor(context, R.color.l))
        } else {
            tabName.setTypeface(null, Typeface.NORMAL)
            tabName.setBackgroundColor(ContextCompat.getColor(context, R.color.j))
        }
    }

    /**
     * A full refresh is used so the old tab's style is reset along with the new one.
     */
    fun updateSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindNavigationTab(helper, item as NavigationItem)
    }
}
