/*
 * Concrete binding for the progress layout. The root LinearLayout is found by tag, the indicator
 * and status text by id, and the constructor passes those two to ProgressBinding. There are no
 * variables and no observed fields, so executeBindings only clears the mask and the views are
 * driven through the public fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class ProgressItemBinding extends ProgressBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final LinearLayout container;
    public long dirtyFlags = -1;

    static {
        // R.id.p fills slot 1, the indicator, and R.id.w fills slot 2, the status text.
        VIEWS_WITH_IDS.put(R.id.p, 1);
        VIEWS_WITH_IDS.put(R.id.w, 2);
    }

    public ProgressItemBinding(DataBindingComponent bindingComponent, View view) {
        // 3 slots: container 0, indicator 1, status text 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    public ProgressItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearProgressIndicator) bindings[1], (TextView) bindings[2]);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            // The bit only means pending; executeBindings clears it without touching any view.
            this.dirtyFlags = 1;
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
