/*
 * A single-method callback that receives a boolean checked state.
 */
package com.selderix.acc.design.dialog;

public interface ToggleCallback {
    void onToggled(boolean checked);
}
