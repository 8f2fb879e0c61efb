/*
 * Binds the title row: a linear header root with divider, title and subtitle views found by id. It
 * observes no fields and binds no expressions, so executeBindings() only clears the pending flag
 * that invalidateAll() sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

public class TitleRowBinding extends TitleBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout header;
    public long dirtyFlags = -1;

    public TitleRowBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots: 0 is the header root, and 1 to 3 come from the sViewsWithIds
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TitleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The id-mapped slots are 1 for the divider, 3 for the title and 2 for the subtitle,
        // passed to the base in that order.
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.header = (LinearLayout) bindings[0];
        this.header.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll() and the next executeBindings().
            return this.dirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            // There is nothing to bind, so clearing the flag ends the pending state.
            this.dirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        // The divider, subtitle and title are found by id alone, which places them in slots 1, 2
        // and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
