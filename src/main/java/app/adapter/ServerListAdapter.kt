package app.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.factory.ValueHandler
import java.util.Collections

/** The home screen's server list: rows move by drag and leave by swipe (SwipeDeleteCallback). */
class ServerListAdapter(activity: Activity) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_menu_item), ValueHandler {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.menuName, item)
    }

    override fun onReset() = notifyDataSetChanged()

    override fun onSelect(value: Int) = removeAt(value)

    override fun isInRange(value: Int, maxValue: Int): Boolean {
        if (value !in data.indices || maxValue !in data.indices) return false
        Collections.swap(data, value, maxValue)
        notifyItemMoved(value, maxValue)
        return true
    }
}
