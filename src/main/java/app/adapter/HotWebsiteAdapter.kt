/*
 * Shows navigation items as a name and an image. convert casts each item and passes it to
 * bindNavigationItem, which loads the image with Glide from SERVER_URL followed by img_url.
 */
package app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.NavigationItem

class HotWebsiteAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.D) {

    fun bindNavigationItem(holder: BaseViewHolder, item: NavigationItem) {
        holder.setText(R.id.m4, item.name)
        // img_url is appended to SERVER_URL as it is, so it must be a path relative to that base.
        Glide.with(holder.itemView.context)
            .load(ApiService.SERVER_URL + item.img_url)
            .into(holder.getView<ImageView>(R.id.Y0))
    }

    /**
     * Items are typed Any, but anything other than a NavigationItem throws ClassCastException
     * here.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        bindNavigationItem(helper, item as NavigationItem)
    }
}
