/*
 * Shows each payment option with an icon and a name. The option with id 2 always gets a bundled
 * icon and a fixed name, while other options load pay_logo_url through Glide. Any name containing
 * the Google Pay text is replaced by the google_pay string resource.
 */
package app.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.PayTypeEntity

class PayTypeAdapter :
    BaseQuickAdapter<PayTypeEntity, BaseViewHolder>(R.layout.item_pay_type) {
    override fun convert(holder: BaseViewHolder, item: PayTypeEntity) {
        convertItem(holder, item)
    }

    private fun convertItem(holder: BaseViewHolder, item: PayTypeEntity) {
        var name = item.name
        if (item.id == 2) {
            // Clearing first cancels any Glide load still attached to a recycled view, which could
            // otherwise overwrite the bundled icon when it completes.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_pay_icon))
            holder.setImageDrawable(
                R.id.iv_pay_icon,
                context.getDrawable(R.mipmap.ic_alipay)
            )
            name = "支付宝"
        } else {
            Glide.with(context).load(item.pay_logo_url).into(holder.getView<ImageView>(R.id.iv_pay_icon))
        }
        // A null name skips the check and is set as the row text unchanged.
        val title =
            if (name != null && name.contains("谷歌支付")) ContextCompat.getString(
                context,
                R.string.google_pay
            ) else name
        holder.setText(R.id.tv_pay_name, title)
    }
}
