/*
 * The minimal contract for anything backed by an Android View, which it exposes through getView.
 */
package com.selderix.acc.design.preference;

import android.view.View;

public interface PreferenceView {
    View getView();
}
