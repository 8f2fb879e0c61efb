/*
 * Binds a row of divider, title, subtitle and check box inside a RelativeLayout. executeBindings
 * takes the dirty mask under the lock and then applies only the groups whose bits are set: bits 1
 * or 4 clear the divider background and both texts, and bits 2 or 4 copy the inherited checked
 * field into the box. invalidateAll sets bit 4, so a full pass does both.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.google.android.material.checkbox.MaterialCheckBox;

public class CheckItemBinding extends CheckBoxBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final RelativeLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public long dirtyFlags = -1;

    public CheckItemBinding(DataBindingComponent bindingComponent, View view) {
        // 5 slots: container 0, divider 1, title 2, subtitle 3, checkbox 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    public CheckItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // bindings[1] becomes the divider field.
        super(bindingComponent, view, 0, (View) bindings[1], (MaterialCheckBox) bindings[4]);
        this.divider.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        // checkBox was already assigned by the super constructor, so its tag is cleared here along
        // with the others.
        this.checkBox.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean checkedBool;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // checked is read after the lock is released, so a value assigned between the swap and
        // this read still reaches this pass.
        checkedBool = this.checked;
        // Mask 5 means bits 1 and 4. With dirtyFlags 4 from invalidateAll, 4 & 5 = 4, so the
        // divider and both texts are reset to null.
        if ((dirtyFlags & 5) != 0) {
            ViewBindingAdapter.setBackground(this.divider, null);
            TextViewBindingAdapter.setText(this.titleView, null);
            TextViewBindingAdapter.setText(this.subtitleView, null);
        }
        // Mask 6 means bits 2 and 4; 4 & 6 = 4, so on a full pass the box takes checkedBool.
        if ((dirtyFlags & 6) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedBool);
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
            // 4 is the bit shared by both masks in executeBindings, so one invalidation refreshes
            // every view.
            this.dirtyFlags = 4;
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
