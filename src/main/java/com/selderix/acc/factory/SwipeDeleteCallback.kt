/*
 * Drives RecyclerView drag and swipe through ItemTouchHelper. Moves, dismissals and drop events go
 * to an ItemTouchHelperAdapter, and selection changes go to view holders that implement
 * ItemTouchHelperViewHolder. A long press starts a drag. Swipes are never started by touch, so the
 * swipe branches run only for a swipe started some other way. Grid layouts allow dragging in four
 * directions, while other layouts allow vertical drags only.
 */
package com.selderix.acc.factory

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/*
* 实现拖拽、滑动的回调处理
* */
class SwipeDeleteCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Only non-idle states notify the holder; the matching clear comes from clearView when the
     * gesture ends.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }

    /**
     * Alpha is reset to 1 because onChildDraw fades the item during a swipe, and the view would
     * otherwise keep that fade when reused.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        adapter.onItemReleased()
        viewHolder.itemView.alpha = 1.0f
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Grids get no swipe directions; other layouts declare START and END swipe flags alongside
        // vertical drag.
        return if (recyclerView.layoutManager is GridLayoutManager) {
            // 只有网格才支持多方向移动
            makeMovementFlags(
                ItemTouchHelper.DOWN.or(ItemTouchHelper.UP)
                    .or(ItemTouchHelper.LEFT)
                    .or(ItemTouchHelper.RIGHT), 0
            )
        } else {
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                ItemTouchHelper.START or ItemTouchHelper.END
            )
        }

    }

    /**
     * During a swipe the item fades with distance: a width of 400 and a dX of -100 give alpha 1 -
     * 100/400 = 0.75, and a full-width swipe reaches 0. Drags use the default drawing.
     */
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val alpha = 1 - abs(dX.toDouble()) / viewHolder.itemView.width
            viewHolder.itemView.alpha = alpha.toFloat()
            viewHolder.itemView.translationX = dX
        } else {
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    // 实现拖拽
    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false keeps the item in place, so items only swap with targets of the same
        // view type.
        if (source.itemViewType != target.itemViewType) return false
        adapter.onItemMove(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

}
