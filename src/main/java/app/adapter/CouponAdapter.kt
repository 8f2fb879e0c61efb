/*
 * Binds each OrderListEntity.DataBean into a coupon row of layout R.layout.B, picking one of two
 * fixed coupon presentations from the item's id. convert sends every bind through bindCoupon. The
 * detach and recycle overrides pass to the base adapter, and detach also clears any running
 * animation on the row.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.OrderListEntity

class CouponAdapter : BaseQuickAdapter<OrderListEntity.DataBean, BaseViewHolder>(R.layout.B) {

    //处理卡券显示
    private fun BaseViewHolder.bindCoupon(item: OrderListEntity.DataBean) {
        // getViewOrNull gives null when the id is absent from the row, so every write below uses
        // ?. and simply skips a missing view.
        val discountView = getViewOrNull<TextView>(R.id.P4)
        val unitView = getViewOrNull<TextView>(R.id.Q4)
        val discountLimitView = getViewOrNull<TextView>(R.id.R4)
        val couponTitleView = getViewOrNull<TextView>(R.id.D4)

        // Only an id of exactly 0 gets the discount layout; every other id, negative ones
        // included, gets the VIP trial layout.
        if (item.id == 0) {
            //id为0表示折扣券
            discountView?.text = "75"
            couponTitleView?.text="7.5折扣券"
            // Both branches set both visibilities, so a reused row that last showed the other
            // coupon type keeps none of its old state.
            unitView?.visibility = View.VISIBLE
            discountLimitView?.visibility = View.GONE
        } else {
            //其他表示VIP体验券
            discountView?.text = "1"
            couponTitleView?.text="签到奖励1小时时长VIP体验券"
            unitView?.visibility = View.GONE
            discountLimitView?.visibility = View.VISIBLE
        }

    }

    override fun convert(holder: BaseViewHolder, item: OrderListEntity.DataBean) {
        holder.bindCoupon(item)
    }


    private fun BaseViewHolder.clearItemAnimation() {
        // The base method is reached through super@CouponAdapter because this is an extension on
        // the holder, where a plain super call cannot be used.
        super@CouponAdapter.onViewDetachedFromWindow(this)
        itemView.clearAnimation()
    }


    private fun BaseViewHolder.recycleItem() {
        super@CouponAdapter.onViewRecycled(this)
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder.clearItemAnimation()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.recycleItem()

    }

}
