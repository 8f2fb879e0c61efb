/*
 * Fills each navigation row with its name and an icon loaded by Glide. The icon address is formed
 * by plain string concatenation of ApiService.SERVER_URL and the item's img_url.
 */
package app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.NavigationItem

class NavigationAdapter :
    BaseQuickAdapter<NavigationItem, BaseViewHolder>(R.layout.item_navigation) {
    override fun convert(holder: BaseViewHolder, item: NavigationItem) {
        convertItem(holder, item)
    }

    private fun convertItem(holder: BaseViewHolder, item: NavigationItem) {
        holder.setText(R.id.tv_navigation_name, item.name)
        // The placeholder image stays in the icon view until Glide finishes loading into it.
        Glide.with(holder.itemView.context)
            .load(ApiService.SERVER_URL + item.img_url)
            .placeholder(R.mipmap.ic_navigation_placeholder)
            .into(holder.getView<ImageView>(R.id.iv_navigation_icon))
    }
}
