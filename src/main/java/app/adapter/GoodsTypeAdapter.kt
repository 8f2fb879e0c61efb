/*
 * Binds one purchasable plan row: a duration label, the price, a per-unit average price, an
 * optional discount badge and an optional scrolling tips card, plus a background that marks the
 * selected row. convert casts each item to GoodsTypeEntity and passes it to bindGoodsType.
 * bindGoodsType first fills the views from the entity's own fields. It then parses the optional
 * JSON in item.des, which can override the name and average price and can show or hide the extras.
 * updateSelection stores a position and rebinds every row, so only that row gets the selected
 * background.
 */
package app.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.core.AppHelper
import app.core.DurationFormatter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.GoodsTypeEntity

class GoodsTypeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.i0) {

    /**
     * These fields hold the views of whichever holder was bound last; bindGoodsType reassigns all
     * of them before using any, so no view is carried over from one row to another.
     */
    private var itemLayout: RelativeLayout? = null
    private var durationText: TextView? = null
    private var priceText: TextView? = null
    private var averagePriceText: TextView? = null
    private var discountText: TextView? = null
    private var tipsCard: CardView? = null
    private var tipsText: TextView? = null

    /**
     * -1 matches no layout position, so every row gets the unselected background until
     * updateSelection is called.
     */
    private var selectedPosition = -1 // no need selected

    fun bindGoodsType(holder: BaseViewHolder, item: GoodsTypeEntity) {
        itemLayout = holder.getView(R.id.R0)
        durationText = holder.getView(R.id.S0)
        priceText = holder.getView(R.id.T0)
        averagePriceText = holder.getView(R.id.Q0)
        discountText = holder.getView(R.id.e4)
        tipsCard = holder.getView(R.id.s)
        tipsText = holder.getView(R.id.z4)
        durationText?.text = DurationFormatter.formatDuration(item.duration)
        priceText?.text = item.priceCurrencyCode + " " + item.price

        // 计算平均价格并安全显示
        try {
            val duration = item.duration.toFloat()
            // Takes the first number in the price string, with up to two decimals, so "US$29.90"
            // yields "29.90" and "29.999" yields "29.99"; a price with no digits gives null and
            // the average falls back to 0.
            val priceFloat =
                RegexUtils.getMatches("\\d+(\\.\\d{1,2})?", item.price).firstOrNull()
            val totalPrice = priceFloat?.toFloat()
            // Example: a price of 29.9 over a duration of 30 gives about 0.997 per unit, which is
            // then passed to the shared float formatter.
            val averagePrice = if (totalPrice != null) totalPrice / duration else 0f
            averagePriceText?.text =
                ContextCompat.getString(context, R.string.l) + item.priceCurrencyCode + " " + AppHelper.formatter.formatFloat(
                    averagePrice
                ) + "/" + ContextCompat.getString(context, R.string.n)
        } catch (e: Exception) {
            e.printStackTrace()
            averagePriceText?.visibility = View.GONE
        }

        // The comparison uses layoutPosition, so the highlight follows the row's current place in
        // the list.
        if (holder.layoutPosition == selectedPosition) {
            itemLayout?.background = context.getDrawable(R.drawable.c)
        } else {
            itemLayout?.background = context.getDrawable(R.drawable.d)
        }
        var des: GoodsTypeEntity.DesBean?
        try {
            // If parsing throws, the catch leaves des null and the plain branch below renders the
            // row without any extras.
            des = GsonUtils.fromJson(item.des, GoodsTypeEntity.DesBean::class.java)
        } catch (e: Exception) {
            des = null
        }


        // ObjectUtils.isNotEmpty is false for null, so a failed or empty parse takes the else
        // branch.
        if (ObjectUtils.isNotEmpty(des)) {
            val discount = des!!.discount
            // The badge shows only when the discount block exists and isShow is true; otherwise it
            // is set to GONE, so a recycled row never keeps an earlier item's badge.
            if (discount != null && discount.isShow) {
                this.discountText?.visibility = View.VISIBLE
                this.discountText?.text = discount.coupon
            } else {
                this.discountText?.visibility = View.GONE
            }

            val tips = des.tips
            if (tips != null && tips.isShow) {
                this.tipsCard?.visibility = View.VISIBLE
                this.tipsText?.isSelected = true;//第一：让其获得焦点
                this.tipsText?.setEllipsize(TextUtils.TruncateAt.MARQUEE);//第二：选择你的滚动模式
                this.tipsText?.setSingleLine(true);//第三：把它设置为一行
                // A limit of -1 makes the marquee repeat without end.
                this.tipsText?.setMarqueeRepeatLimit(-1);//第四：设置滚动次数
                this.tipsText?.text = tips.info
                try {
                    // Color.parseColor throws on a malformed string; if textColor fails, the
                    // background call is skipped too and the card keeps its previous color.
                    this.tipsText?.setTextColor(Color.parseColor(tips.textColor))
                    this.tipsCard?.setCardBackgroundColor(Color.parseColor(tips.bgColor))
                } catch (e: Exception) {
                    LogUtils.e("parseColor error")
                }
            } else {
                this.tipsCard?.visibility = View.GONE
            }

            // A non-empty des.name replaces the formatted duration as the row's label.
            this.durationText?.text =
                if (TextUtils.isEmpty(des.name)) DurationFormatter.formatDuration(item.duration) else des.name
            // With no averagePrice in des, the average is price / duration, and price must be a
            // plain number here: toFloat on "US$29.90" throws, and the catch hides the average
            // view. The prefix and suffix are fixed literals, not string resources.
            if (TextUtils.isEmpty(des.averagePrice)) {
                try {
                    val duration = item.duration.toFloat()
                    val totalPrice = item.price!!.toFloat()
                    val averagePrice = totalPrice / duration
                    averagePriceText?.text =
                        "折合" + item.priceCurrencyCode + " " + AppHelper.formatter.formatFloat(
                            averagePrice
                        ) + "/" + "天"
                } catch (e: Exception) {
                    e.printStackTrace()
                    averagePriceText?.visibility = View.GONE
                }
            } else {
                // A non-empty des.averagePrice is shown exactly as given.
                this.averagePriceText?.text = des.averagePrice
            }
        } else {
            // Without usable des, the label and average are computed the same way as in the
            // empty-averagePrice case above.
            this.durationText?.text = DurationFormatter.formatDuration(item.duration)
            try {
                val duration = item.duration.toFloat()
                val totalPrice = item.price!!.toFloat()
                val averagePrice = totalPrice / duration
                averagePriceText?.text =
                    "折合" + item.priceCurrencyCode + " " + AppHelper.formatter.formatFloat(
                        averagePrice
                    ) + "/" + "天"
            } catch (e: Exception) {
                e.printStackTrace()
                averagePriceText?.visibility = View.GONE
            }
        }
    }
    /**
     * notifyDataSetChanged rebinds every row, so the previously selected row also loses its
     * highlight.
     */
    fun updateSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Each item must be a GoodsTypeEntity; any other type fails the cast.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindGoodsType(holder, item as GoodsTypeEntity)
    }
}
