/*
 * Lists server names as text rows. Drags and swipes change the adapter's own data list directly
 * through the ItemTouchHelperAdapter callbacks.
 */
package app.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.factory.ItemTouchHelperAdapter
import java.util.Collections

/** The home screen's server list: rows move by drag and leave by swipe (SwipeDeleteCallback). */
class ServerListAdapter(activity: Activity) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_menu_item), ItemTouchHelperAdapter {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.menuName, item)
    }

    /**
     * A full rebind after the drag ends refreshes rows that notifyItemMoved only shifted.
     */
    override fun onItemReleased() = notifyDataSetChanged()

    /**
     * removeAt drops the entry from data and reports the removal, so the list shrinks by one.
     */
    override fun onItemDismiss(position: Int) = removeAt(position)

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // An out-of-range position returns false, which refuses the move and leaves data
        // unchanged.
        if (fromPosition !in data.indices || toPosition !in data.indices) return false
        // A swap is a true move only between neighbours. For [a, b, c], a move from 0 to 2 gives
        // [c, b, a].
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }
}
