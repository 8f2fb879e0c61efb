/*
 * Extends PreferenceView with a setter that takes a no-argument function to use as the click
 * action.
 */
package com.selderix.acc.design.preference;

import kotlin.jvm.functions.Function0;

public interface ClickablePreference extends PreferenceView {
    void setOnClickAction(Function0 action);
}
