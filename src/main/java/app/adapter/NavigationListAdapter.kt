/*
 * Binds navigation items to rows showing a 1-based rank, a name, a content line and an image
 * fetched from the server.
 */
package app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.ApiService
import com.selderix.acc.model.NavigationItem

class NavigationListAdapter(var websiteType:String) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.J) {

    fun bindNavigationItem(holder: BaseViewHolder, item: NavigationItem) {
        // In "category" mode the rank view is hidden; otherwise it shows bindingAdapterPosition +
        // 1, so the first row shows "1".
        holder.setGone(R.id.p4,websiteType=="category")
        holder.setText(R.id.p4,(holder.bindingAdapterPosition+1).toString())
        holder.setText(R.id.m4, item.name)
        holder.setText(R.id.i4, item.content)
        // The image URL is SERVER_URL with img_url appended directly, with no separator added.
        Glide.with(holder.itemView.context)
            .load(ApiService.SERVER_URL + item.img_url)
            .into(holder.getView<ImageView>(R.id.Y0))
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindNavigationItem(helper, item as NavigationItem)
    }
}
