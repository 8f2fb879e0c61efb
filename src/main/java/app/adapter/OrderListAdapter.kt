/*
 * Fills each order row of layout R.layout.E from an OrderListEntity.DataBean. The row shows the
 * order number after a string resource, the subject, the formatted creation time and the price
 * after a yuan sign. A status label takes its text, color, background and click listener from
 * trade_status. convert hands off to bindOrder. Detach clears the row animation after the base
 * call, and recycle removes the status label's click listener after the base call, so a reused row
 * brings no listener into its next bind.
 */
package app.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.OrderListEntity
import app.core.AppHelper

class OrderListAdapter :
    BaseQuickAdapter<OrderListEntity.DataBean, BaseViewHolder>(R.layout.E) {

    //处理订单显示页面
    private fun BaseViewHolder.bindOrder(item: OrderListEntity.DataBean) {
        //订单号
        val orderNoView = getView<TextView>(R.id.y2)
        //商品名称
        val goodsTitleView = getView<TextView>(R.id.x2)
        //订单日期
        val orderTimeView = getView<TextView>(R.id.C2)

        //支付金额
        val payPriceView = getView<TextView>(R.id.A2)
        //支付状态文本
        val payBtn = getView<TextView>(R.id.B2)

        //适配文本显示
        orderNoView.text = context.getString(R.string.V) + " " + item.out_trade_no
        goodsTitleView.text = item.subject

        // A null created_at skips the formatter and sets null text, which a TextView shows as
        // empty.
        orderTimeView.text = item.created_at?.let { AppHelper.formatter.formatDateTime(it) }
        // The price's string form is appended without formatting, so a price of 12.5 shows as
        // "￥12.5".
        payPriceView.text = "￥" + item.price


        // A null status and any status not listed below both end in the same grey style as
        // TRADE_CLOSED.
        if (item.trade_status != null) {
            when (item.trade_status) {

                //待支付
                "WAIT_BUYER_PAY", "CREATED" -> {
                    // The price follows the R.string.f text with no separator between them.
                    payBtn.text = context.getString(R.string.f) + item.price

                    payBtn.setTextColor(Color.parseColor("#FF9B3A"))
                    payBtn.background = context.getDrawable(R.drawable.p)
                    //点击暂不处理
                    payBtn.setOnClickListener { }
                }

                //已支付
                "TRADE_SUCCESS", "TRADE_FINISHED", "COMPLETED" -> {
                    payBtn.text = context.getString(R.string.R0)
                    payBtn.background = context.getDrawable(R.drawable.n)
                    payBtn.setTextColor(Color.parseColor("#81DC4F"))
                    payBtn.setOnClickListener(null)
                }

                //支付失败
                "TRADE_CLOSED" -> {
                    payBtn.text = context.getString(R.string.Q0)
                    payBtn.background = context.getDrawable(R.drawable.o)
                    payBtn.setTextColor(Color.parseColor("#9D9D9D"))
                    payBtn.setOnClickListener(null)
                }
                else -> {
                    payBtn.text = context.getString(R.string.Q0)
                    payBtn.background = context.getDrawable(R.drawable.o)
                    payBtn.setTextColor(Color.parseColor("#9D9D9D"))
                    payBtn.setOnClickListener(null)
                }
            }
        } else {
            payBtn.text = context.getString(R.string.Q0)
            payBtn.background = context.getDrawable(R.drawable.o)
            payBtn.setTextColor(Color.parseColor("#9D9D9D"))
            payBtn.setOnClickListener(null)
        }


    }

    override fun convert(holder: BaseViewHolder, item: OrderListEntity.DataBean) {
        holder.bindOrder(item)


    }

    private fun BaseViewHolder.clearItemAnimation() {
        super@OrderListAdapter.onViewDetachedFromWindow(this)
        itemView.clearAnimation()
    }


    private fun BaseViewHolder.recycleItem() {
        super@OrderListAdapter.onViewRecycled(this)
        // This is the same id as the status label in bindOrder, which is the only view here that
        // gets a listener.
        val payBtn = getView<TextView>(R.id.B2)
        payBtn?.setOnClickListener(null)
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder.clearItemAnimation()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.recycleItem()
    }



}
