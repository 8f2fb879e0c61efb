/*
 * Callbacks an adapter implements so drag and swipe gestures can move, remove and release its
 * items.
 */
package com.selderix.acc.factory;

public interface ItemTouchHelperAdapter {
    void onItemReleased();

    void onItemDismiss(int position);

    /**
     * Moves the item at fromPosition to toPosition; false when either position is out of range.
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
