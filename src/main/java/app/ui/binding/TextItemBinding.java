/*
 * Binds the inherited text field into a single TextView inside a LinearLayout. executeBindings
 * takes the dirty mask under the lock and sets the text only when bit 1 or 2 is set. invalidateAll
 * sets bit 2, so assigning text alone changes nothing on screen until the binding is invalidated.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class TextItemBinding extends SimpleTextBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final TextView textView;
    public final LinearLayout container;
    public long dirtyFlags = -1;

    public TextItemBinding(DataBindingComponent bindingComponent, View view) {
        // 2 slots: container 0 and textView 1, both found by tag.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    public TextItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String textStr;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // text is read after the lock is released, so a value assigned after the swap still
        // reaches this pass.
        textStr = this.text;
        // Mask 3 means bits 1 and 2; after invalidateAll, 2 & 3 = 2, so the text is applied.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, textStr);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 lies inside the mask 3 that executeBindings checks.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
