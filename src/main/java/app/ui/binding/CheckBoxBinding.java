/*
 * Abstract base for a row with a divider and a MaterialCheckBox. checked is a plain field: a
 * subclass reads it in executeBindings, and the binding must be invalidated for a new value to
 * show.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckBoxBinding extends ViewDataBinding {

    public final View divider;
    public final MaterialCheckBox checkBox;
    public boolean checked;

    public CheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount, View view, MaterialCheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = view;
        this.checkBox = checkBox;
    }

}
