/*
 * Binds each balance record to an item_balance row, showing its creation time formatted through
 * AppHelper.formatter, its title, and its amount with a leading minus sign.
 */
package app.adapter

import android.widget.TextView
import app.core.AppHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.BalanceListEntity

class BalanceListAdapter :
    BaseQuickAdapter<BalanceListEntity, BaseViewHolder>(R.layout.item_balance) {
    var timeTV: TextView? = null
    var titleView: TextView? = null
    var amountView: TextView? = null
    override fun convert(holder: BaseViewHolder, item: BalanceListEntity) {
        convertItem(holder, item)
    }

    /**
     * The three view fields are overwritten on every bind, so they refer only to the row bound
     * last. A null created_at leaves the time text null.
     */
    fun convertItem(holder: BaseViewHolder, item: BalanceListEntity) {
        titleView = holder.getView(R.id.tv_balance_title)
        amountView = holder.getView(R.id.tv_balance_amount)
        timeTV = holder.getView(R.id.tv_balance_time)
        timeTV?.text = item.created_at?.let { AppHelper.formatter.formatDateTime(it) }
        titleView?.text = item.title
        amountView?.text = "-" + item.amount
    }
}
