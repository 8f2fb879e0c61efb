/*
 * Renders each goods type as a row with a duration label, a currency-prefixed price and a per-day
 * price. The JSON in des can add an optional coupon line and a scrolling tips card to the row.
 * convert first sets the colours for edit or normal mode, then the entity's own text, and then
 * lets the parsed des data override the label and the per-day price. The two setters store a
 * shared flag and rebind every row, because convert reads each row's look from those fields. Each
 * parsing step has its own catch, so a row still binds with whatever parts succeeded.
 */
package app.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.GoodsTypeEntity
import app.core.AppHelper
import app.core.DurationFormatter

/**
 * Binds one row per GoodsTypeEntity. editMode greys out every row, and selectedPosition picks
 * which row gets the highlighted background.
 */
class GoodsTypeDialogAdapter(

) : BaseQuickAdapter<GoodsTypeEntity, BaseViewHolder>(R.layout.j0) {

    @JvmField
    var editMode = false //弹窗编辑模式
    /**
     * Compared with the holder's layoutPosition in convert, so the default of -1 highlights no
     * row. A direct write, unlike setSelectedPosition, does not rebind.
     */
    @JvmField
    var selectedPosition = -1

    /**
     * These view fields hold the views of the row bound most recently; every convert call
     * overwrites them.
     */
    var rootLayout: RelativeLayout? = null
    var durationView: TextView? = null
    var priceView: TextView? = null
    var unitPriceView: TextView? = null
    var discountView: TextView? = null
    var tipsView: TextView? = null
    var tipsCard: CardView? = null

    /**
     * Every row is rebound because the colours and background of each row depend on this flag.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

    /**
     * Rebinding every row clears the old highlight and draws the new one. In edit mode the
     * highlight step is skipped, so the choice only shows once edit mode ends.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: GoodsTypeEntity) { //商品item
        // Each bind points the shared view fields at this row's views before anything is set, so
        // the rest of convert works on this row only.
        rootLayout = holder.getView(R.id.R0)
        durationView = holder.getView(R.id.S0)
        priceView = holder.getView(R.id.T0)
        unitPriceView = holder.getView(R.id.Q0)
        discountView = holder.getView(R.id.e4)
        tipsCard = holder.getView(R.id.s)
        tipsView = holder.getView(R.id.z4)



        //弹窗编辑态
        if (editMode) {
            // In edit mode this background stays, because the selection step below runs only
            // outside edit mode.
            rootLayout?.setBackgroundResource(R.drawable.g)
            rootLayout?.invalidate()
            durationView?.setTextColor(Color.GRAY)
            priceView?.setTextColor(Color.GRAY)
            unitPriceView?.setTextColor(Color.GRAY)
        } else {
            // Outside edit mode the selection step below overwrites this background for every row.
            rootLayout?.background= context.getDrawable(R.drawable.e)
            durationView?.setTextColor(context.resources.getColor(R.color.i))
            priceView?.setTextColor(context.resources.getColor(R.color.h))
            unitPriceView?.setTextColor(context.resources.getColor(R.color.h))

        }

        // This is the default label; a non-empty name in the des data replaces it further down.
        durationView?.text = DurationFormatter.formatDuration(item.duration)

        //价格
        priceView?.text = "" + item.priceCurrencyCode + " " + item.price

        //单价
        try {
            val duration = item.duration
            // Takes the first number with at most two decimals from the price text. For example,
            // "USD 12.99" gives 12.99, and over 30 days that is about 0.433 per day. With no match
            // the unit price is 0.
            val prices = RegexUtils.getMatches("\\d+(\\.\\d{1,2})?", item.price)
            val price = prices.firstOrNull()?.toFloat()
            // This is float division, so a zero duration gives Infinity, or NaN for a zero price,
            // rather than an exception, and the catch does not hide the view.
            val unit = if (price != null) price / duration else 0f
            unitPriceView?.text = (ContextCompat.getString(context, R.string.l)
                    + item.priceCurrencyCode + " " + AppHelper.formatter.formatFloat(unit)
                    + "/" + ContextCompat.getString(context, R.string.n))
        } catch (exp: Exception) {
            exp.printStackTrace()
            unitPriceView?.visibility = View.GONE
        }


        //背景
        if (!editMode) {
            // Every row outside edit mode gets one of the two backgrounds here, so a recycled row
            // does not keep the highlight of the row it showed before.
            if (holder.layoutPosition == selectedPosition) {
                rootLayout?.background = context.getDrawable(R.drawable.e)
            } else {
                rootLayout?.background = context.getDrawable(R.drawable.f)
            }
        }



        //扩展字段解析
        var desBean: GoodsTypeEntity.DesBean? = null
        // Bad or missing des JSON leaves desBean null, which takes the same path as having no
        // extension data.
        try {
            desBean = GsonUtils.fromJson(item.des, GoodsTypeEntity.DesBean::class.java)
        } catch (ignore: Exception) {
        }
        if (ObjectUtils.isNotEmpty(desBean)) {

            //优惠券
            if (desBean?.discount?.isShow == true) {
                // Visibility is set in both branches, so when des parses, a recycled row does not
                // show the coupon of the row it last held.
                discountView?.visibility = View.VISIBLE
                discountView?.text = desBean?.discount?.coupon
            } else {
                discountView?.visibility = View.GONE
            }

            //描述标签
            if (desBean?.tips?.isShow == true) {
                tipsCard?.visibility = View.VISIBLE
                // The marquee only scrolls while the view is selected and single-line. A limit of
                // -1 repeats it forever.
                tipsView?.isSelected = true
                tipsView?.ellipsize = TextUtils.TruncateAt.MARQUEE
                tipsView?.isSingleLine = true
                tipsView?.marqueeRepeatLimit = -1
                tipsView?.text = desBean?.tips?.info
                // A bad or missing colour string keeps whatever colours the card already had.
                try {
                    // Both colours share one try. A bad textColor also skips bgColor, while a bad
                    // bgColor fails only after the text colour is already applied.
                    tipsView?.setTextColor(Color.parseColor(desBean?.tips?.textColor))
                    tipsCard?.setCardBackgroundColor(Color.parseColor(desBean?.tips?.bgColor))
                } catch (parseExp: Exception) {
                    LogUtils.e("parseColor error")
                }
            } else {
                tipsCard?.visibility = View.GONE
            }

            durationView?.text =
                if (TextUtils.isEmpty(desBean?.name)) DurationFormatter.formatDuration(item.duration) else desBean?.name

            // Without averagePrice this replaces the unit price computed above. The whole price
            // string must parse as a float: "30" over 30 days gives 1, while text with a currency
            // sign throws and hides the view.
            if (TextUtils.isEmpty(desBean?.averagePrice)) {
                //单价
                try {
                    // A zero duration gives Infinity here rather than throwing, so the view stays
                    // visible.
                    val duration = java.lang.Float.valueOf(item.duration.toString())
                    val avg: Float = java.lang.Float.valueOf(item.price) / duration
                    // Unlike the first pass, the prefix and the day unit here are fixed text
                    // rather than string resources, so they do not follow the device language.
                    unitPriceView?.text = ("折合" + item.priceCurrencyCode + " "
                            + AppHelper.formatter.formatFloat(avg) + "/" + "天")
                } catch (exp: Exception) {
                    exp.printStackTrace()
                    unitPriceView?.visibility = View.GONE
                }
            } else {
                // averagePrice is shown exactly as sent, with no currency code or number
                // formatting added.
                unitPriceView?.text = desBean?.averagePrice
            }


        } else {
            // With no extension data, the label and per-day price use the item's own fields.
            durationView?.text = DurationFormatter.formatDuration(item.duration)
            //单价
            try {
                val duration = java.lang.Float.valueOf(item.duration.toString())
                val avg: Float = java.lang.Float.valueOf(item.price) / duration
                unitPriceView?.text = ("折合" + item.priceCurrencyCode + " "
                        + AppHelper.formatter.formatFloat(avg) + "/" + "天")
            } catch (exp: Exception) {
                exp.printStackTrace()
                unitPriceView?.visibility = View.GONE
            }
        }
    }


}
