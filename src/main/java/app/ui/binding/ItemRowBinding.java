/*
 * Binds a row layout with a linear root, a divider and title and subtitle text views, and observes
 * no fields. Construction maps four views by slot, clears their tags and requests a rebind.
 * executeBindings() then clears the divider background and both texts whenever the reset bit is
 * pending.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class ItemRowBinding extends BaseBinding {
    /**
     * There are no includes and no id-only views, so every mapped view has its own slot.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout row;
    public final View divider;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 2.
     */
    public long dirtyFlags = -1;

    public ItemRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange() handles no cases and always returns false.
        super(bindingComponent, root, 0);
        // Slots 0 to 3 hold the row, divider, title and subtitle, in that order.
        row = (LinearLayout) bindings[0];
        row.setTag(null);
        divider = (View) bindings[1];
        divider.setTag(null);
        title = (TextView) bindings[2];
        title.setTag(null);
        subtitle = (TextView) bindings[3];
        subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings() clears the flags.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is ever set. executeBindings() tests 0x3, so a reset always reaches the rebind block.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copied and zeroed under the lock, so a concurrent invalidateAll() is not lost.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3) != 0) {
            // The background and both texts are set to null, so the row is blank after each full
            // rebind.
            ViewBindingAdapter.setBackground(this.divider, null);
            TextViewBindingAdapter.setText(this.title, null);
            TextViewBindingAdapter.setText(this.subtitle, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
