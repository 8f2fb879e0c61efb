/*
 * A static-only helper with a private constructor, called by a switch preference's click with the
 * switch and the property it writes.
 */
package com.selderix.acc.design.preference;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import kotlin.reflect.KMutableProperty0;

/**
 * The click of a switch preference: flips the switch and stores its new state in the property.
 */
final class SwitchToggle {
    private SwitchToggle() {
    }

    static void toggleAndStore(SwitchMaterial switchView, PreferenceHost host, AbstractPreferenceView delegate,
                  KMutableProperty0<Boolean> property, View view) {
        switchView.toggle();
        // Read after toggle, so an unchecked switch stores true.
        property.set(switchView.isChecked());
    }
}
