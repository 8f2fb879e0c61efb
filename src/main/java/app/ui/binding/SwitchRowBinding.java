/*
 * Abstract base for a row with a divider, title, subtitle and material switch. The constructor
 * passes the first three arguments to ViewDataBinding and stores the four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SwitchRowBinding extends ViewDataBinding {
    public final View divider;

    public final TextView title;

    public final SwitchMaterial toggle;

    public final TextView subtitle;

    public SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, TextView title, SwitchMaterial toggle, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.title = title;
        this.toggle = toggle;
        this.subtitle = subtitle;
    }
}
