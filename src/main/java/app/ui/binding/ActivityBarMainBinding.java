/*
 * Binds the main activity-bar layout: a coordinator root holding the activity bar and an included
 * recycler-list layout, without the icons or click listeners of the list variant. Construction
 * maps three views, registers the included binding and requests a full rebind. Change callbacks
 * mark bits in dirtyFlags. executeBindings() clears them and, when any bit in 0x1d is set, resets
 * the bar's top padding and the coordinator's side padding and clears the included view model. It
 * then runs the included binding.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;
import viewmodel.ActivityBarViewModel;

public class ActivityBarMainBinding extends ActivityBarMainBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final CoordinatorLayout coordinator;
    /**
     * Holds -1 until the constructor's invalidateAll() replaces it with 16.
     */
    public long dirtyFlags = -1;

    static {
        // There are three slots: 0 is the coordinator root, 1 the activity bar and 2 the included
        // common_recycler_list binding. No views are mapped by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"common_recycler_list"}, new int[]{2}, new int[]{com.selderix.acc.design.R.layout.common_recycler_list});
        sViewsWithIds = null;
    }

    public ActivityBarMainBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings() walks the inflated tree and returns the three-slot array that the second
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityBarMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: 0 is the view model and 1 the included layout, matching
        // the cases in onFieldChange().
        super(bindingComponent, root, 2, (ActivityBarLayout) bindings[1], (RecyclerListBinding) bindings[2]);
        // Mapped views have their tags cleared once found, and setRootTag() below ties the root
        // view to this binding.
        this.activityBar.setTag(null);
        setContainedBinding(this.included);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 (0x10) marks a full rebind, and it lies inside the 0x1d mask that executeBindings() tests.
            this.dirtyFlags = 16;

        }
        // Resetting the included binding at the same time keeps the two rebinds together.
        this.included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding makes this binding report pending too.
        if (this.included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ActivityBarViewModel) object, fieldId);
            case 1:
                return onChangeIncludedLayout((RecyclerListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ActivityBarViewModel ViewModel, int fieldId) {
        // A whole-object change sets 0x1 and an insets change sets 0x8. Either bit reruns the
        // padding block.
        if (fieldId == com.selderix.acc.design.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.selderix.acc.design.BR.insets) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedLayout(RecyclerListBinding bindBaseRecyclerList, int fieldId) {
        // Sets 0x2, which lies outside 0x1d, so only the final executeBindingsOn() reacts.
        if (fieldId == com.selderix.acc.design.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so bits marked while the views update
            // wait for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: an insets change leaves 0x8, and 0x8 & 0x1d = 0x8, so both blocks run.
        // Registration for local field 0 is set to null.
        if ((dirtyFlags & 0x1d) != 0) {
            updateRegistration(0, (androidx.databinding.Observable) null);
        }
        if ((dirtyFlags & 0x1d) != 0) {
            ViewBindingAdapter.setPaddingTop(this.activityBar, 0);
            this.included.setViewModel(null);
            ViewBindingAdapter.setPaddingStart(this.coordinator, 0);
            ViewBindingAdapter.setPaddingEnd(this.coordinator, 0);
        }
        // Runs on every pass, after the local view updates.
        ViewDataBinding.executeBindingsOn(this.included);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
