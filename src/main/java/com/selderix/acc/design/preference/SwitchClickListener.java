/*
 * Turns a View click into a call to SwitchToggle.toggleAndStore. It passes the switch, host,
 * delegate and Boolean property captured at construction, together with the clicked view. The
 * listener holds no other state, so all toggle and store behaviour lives in that static helper.
 */
package com.selderix.acc.design.preference;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Forwards clicks on a preference switch to the switch handler.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final SwitchMaterial switchView;

    public final PreferenceHost host;

    public final AbstractPreferenceView delegate;

    public final kotlin.reflect.KMutableProperty0<Boolean> property;

    public SwitchClickListener(SwitchMaterial switchView, PreferenceHost host, AbstractPreferenceView delegate, kotlin.reflect.KMutableProperty0<Boolean> property) {
        this.switchView = switchView;
        this.host = host;
        this.delegate = delegate;
        this.property = property;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed as well, so the helper receives both the captured switch and
        // the actual source of the click.
        SwitchToggle.toggleAndStore(this.switchView, this.host, this.delegate, this.property, view);
    }
}
