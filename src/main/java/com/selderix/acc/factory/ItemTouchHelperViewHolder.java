/*
 * Argument-free hooks that a row's view holder implements to react to gesture state.
 */
package com.selderix.acc.factory;

public interface ItemTouchHelperViewHolder {
    /**
     * Called when a drag or swipe lets the row go (onItemClear) and when one picks it up (onItemSelected).
     */
    void onItemClear();

    void onItemSelected();
}
