/*
 * Binds a single text view and observes nothing. Construction maps one view, clears its tag and
 * requests a rebind. executeBindings() then sets the view's start padding from two dimension
 * resources whenever the reset bit is pending.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import androidx.databinding.DataBindingComponent;

/**
 * Binds text_item with its TextView in slot 0. No fields are observed, so onFieldChange() always returns
 * false.
 */
public class TextRowBinding extends TextBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1;

    public TextRowBinding(DataBindingComponent bindingComponent, View root) {
        // There is one slot, with no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public TextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, and slot 0 is the text view.
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. It is set only on reset and cleared by executeBindings().
            this.dirtyFlags = 1;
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
            // Zeroed under the lock, so the padding is applied once per reset.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1) != 0) {
            // Example: with item_text_padding of 16px and item_text_margin of 8px, the start
            // padding is 16 + 2 * 8 = 32px. getDimension() returns pixel values.
            ViewBindingAdapter.setPaddingStart(this.text, this.text.getResources().getDimension(R.dimen.item_text_padding) + (2 * this.text.getResources().getDimension(R.dimen.item_text_margin)));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
