/*
 * Shows a sequence of guide pages, each with an image, a title and a description. setPages
 * replaces the whole list and refreshes the adapter. onBindViewHolder passes the page at each
 * position to its holder, which loads the image with Glide and sets both texts.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selderix.acc.R
import com.selderix.acc.model.GuidePage

class GuidePageAdapter : RecyclerView.Adapter<GuidePageAdapter.GuidePageViewHolder>() {

    /**
     * The adapter keeps its own list; setPages copies elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val pages = mutableListOf<GuidePage>()

    fun setPages(newPages: List<GuidePage>) {
        pages.clear()
        pages.addAll(newPages)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidePageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.C, parent, false)
        return GuidePageViewHolder(view)
    }

    override fun onBindViewHolder(holder: GuidePageViewHolder, position: Int) {
        holder.bindPage(pages[position])
    }

    override fun getItemCount(): Int = pages.size

    /**
     * The holder looks up its three views once, when it is created, so bindPage only has to assign
     * content.
     */
    class GuidePageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.Z0)
        private val titleView: TextView = itemView.findViewById(R.id.A4)
        private val descView: TextView = itemView.findViewById(R.id.c4)


        /**
         * Glide loads page.imageRes asynchronously and places it in the image view once it is
         * ready.
         */
        fun bindPage(page: GuidePage) {
            // 加载图片
            Glide.with(imageView.context)
                .load(page.imageRes)
                .into(imageView)
            
            // 设置文字
            titleView.text = page.title
            descView.text = page.description
        }
    }
}
