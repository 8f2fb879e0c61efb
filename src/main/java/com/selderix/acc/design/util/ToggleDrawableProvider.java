/*
 * Pairs a Drawable with two boolean mappings: one maps a checked flag to an enabled state, and the
 * other maps an enabled flag to a checked state.
 */
package com.selderix.acc.design.util;

import android.graphics.drawable.Drawable;

public interface ToggleDrawableProvider {
    Drawable getDrawable();

    boolean isEnabledState(boolean checked);

    boolean isCheckedState(boolean enabled);
}
