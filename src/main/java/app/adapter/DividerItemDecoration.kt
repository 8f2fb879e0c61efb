/*
 * Adds bottom separators to a RecyclerView. getItemOffsets reserves the divider's intrinsic height
 * under every item except the last, and onDraw paints the drawable into that gap. The painted
 * divider is inset horizontally by the parent's padding plus the start and end dp paddings,
 * converted to pixels.
 */
package app.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class DividerItemDecoration(context: Context, dividerDrawable: Int, private val startPaddingDp: Float, private val endPaddingDp: Float) :
    RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    init {
        divider = ContextCompat.getDrawable(context, dividerDrawable)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = if (parent.adapter != null) parent.adapter!!.itemCount else 0


        // 在每个item底部添加分隔线空间
        if (position != itemCount - 1) {
            outRect.bottom = divider?.intrinsicHeight ?: 0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return

        // 计算分隔线的绘制区域
        val left: Int = parent.paddingLeft + SizeUtils.dp2px(startPaddingDp)
        val right: Int = parent.width - parent.paddingRight - SizeUtils.dp2px(endPaddingDp)

        // 遍历所有子view绘制分隔线
        val childCount = parent.childCount
        // Covers the visible children except the last one on screen; with 0 or 1 children the
        // range is empty and nothing is drawn.
        for (i in 0 until childCount - 1) { // 最后一个item不需要底部分隔线
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Starts below the child's bottom margin so the divider lands in the gap reserved by
            // getItemOffsets.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            // 设置分隔线边界并绘制
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
