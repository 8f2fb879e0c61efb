/*
 * Concrete binding for the icon-and-label layout. mapBindings finds the root container by tag and
 * the label and icon by id, and the constructor passes the last two to IconTextBinding. There is
 * no data to apply, so executeBindings only clears the mask; the views keep whatever is set on
 * them directly.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

public class ItemBinding extends IconTextBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Maps view ids to binding slots: R.id.z fills slot 1, which is passed on as the label, and
     * R.id.g fills slot 2, which is passed on as the icon.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final RelativeLayout container;
    public long dirtyFlags = -1;

    static {
        VIEWS_WITH_IDS.put(R.id.z, 1);
        VIEWS_WITH_IDS.put(R.id.g, 2);
    }

    public ItemBinding(DataBindingComponent bindingComponent, View view) {
        // 3 slots: container 0, label 1, icon 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    public ItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        this.container = (RelativeLayout) bindings[0];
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value only keeps hasPendingBindings true until the next executeBindings.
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
