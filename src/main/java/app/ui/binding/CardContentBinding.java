/*
 * Binds a card layout with a LinearLayout root, hands its four id-mapped views to CardBinding, and
 * binds no data. The constructors fill a five-slot array, pass slots 1 to 4 to the superclass and
 * keep slot 0 as the root. The dirty-flag methods only track whether a rebind is still pending.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CardContentBinding extends app.ui.binding.CardBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // As the constructor's casts show, R.id.h fills slot 1 (spacer), b fills slot 2
        // (container), B fills slot 3 (subtitleView) and z fills slot 4 (titleView).
        sViewsWithIds.put(com.selderix.acc.design.R.id.h, 1);
        sViewsWithIds.put(com.selderix.acc.design.R.id.b, 2);
        sViewsWithIds.put(com.selderix.acc.design.R.id.B, 3);
        sViewsWithIds.put(com.selderix.acc.design.R.id.z, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public CardContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CardContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no field is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks a pending rebind until executeBindings resets it to 0.
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variable is accepted, so every id is refused with false.
        return false;
    }
}
