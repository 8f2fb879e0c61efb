/*
 * Abstract base holding the three plain inputs that ActionsBinding reads: a selection model and
 * the enabled and visible flags. Assigning them marks nothing dirty.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.model.ItemModel;

public abstract class ToggleBinding extends ViewDataBinding {

    public ItemModel selectionState;
    public boolean enabled;
    public boolean visible;

    public ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
