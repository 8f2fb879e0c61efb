/*
 * Binds the activity-bar list layout: a coordinator root, the activity bar, a relative layout with
 * start and end icons, a frame container and an included recycler-list layout. Construction maps
 * the inflated views into a seven-slot array, casts them into fields, registers the included
 * binding and forces a full rebind. Change callbacks record bits in dirtyFlags under the instance
 * lock. executeBindings() takes and clears those bits, resets paddings and the included view
 * model, attaches click listeners on a full rebind, and finally runs the included binding.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import com.selderix.acc.design.view.ActivityBarLayout;
import callback.ClickListener;
import viewmodel.ActivityBarViewModel;

public class ActivityBarListBinding extends ActivityBarFrameBinding implements ClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public final CoordinatorLayout coordinator;
    public final RelativeLayout relativeLayout;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll() replaces it with
     * 16.
     */
    public long dirtyFlags = -1;

    static {
        // Slot 0, the coordinator root, includes common_recycler_list, and its binding lands in
        // slot 5. Seven slots cover indices 0 to 6.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"common_recycler_list"}, new int[]{5}, new int[]{R.layout.common_recycler_list});
        sViewsWithIds = new SparseIntArray();
        // The container has an id but no binding expression, so mapBindings() places it at slot 6
        // by id alone.
        sViewsWithIds.put(R.id.container, 6);
    }

    public ActivityBarListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ActivityBarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slot 1 (activity bar), 4 (start icon), 5 (included binding), 6
        // (container) and 3 (end icon); slots 0 and 2 are taken below. A local field count of 2
        // matches the two cases in onFieldChange().
        super(bindingComponent, root, 2, (ActivityBarLayout) bindings[1], (ImageView) bindings[4], (RecyclerListBinding) bindings[5], (FrameLayout) bindings[6], (ImageView) bindings[3]);
        this.activityBar.setTag(null);
        this.startIcon.setTag(null);
        // Makes this binding the container of the included one, so the two rebind together.
        setContainedBinding(this.included);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[2];
        this.relativeLayout.setTag(null);
        this.endIcon.setTag(null);
        setRootTag(root);
        // Listeners are created before invalidateAll(). That call sets 0x10, the flag under which executeBindings() attaches
        // them.
        this.firstClickListener = new ClickListener(this, 0x1);
        this.secondClickListener = new ClickListener(this, 0x2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending bits are replaced by the
            // full-rebind flag.
            this.dirtyFlags = 16;

        }
        // The included binding is reset as well, and requestRebind() then schedules
        // executeBindings() for both.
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
        // Pending work in the included binding also counts, so a caller waiting on this binding
        // also waits for the list.
        if (this.included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model and 1 the included layout. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ActivityBarViewModel) object, fieldId);
            case 1:
                return onChangeIncludedLayout((RecyclerListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ActivityBarViewModel ViewModel, int fieldId) {
        // A whole-object change sets 0x1 and an insets change sets 0x8. Both lie inside the 0x1d
        // mask that executeBindings() tests.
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
        // Sets 0x2, which is outside 0x1d, so no local padding work runs. Only the final
        // executeBindingsOn() reacts.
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
            // Copying and clearing under the lock keeps bits marked during the rebind for the next
            // pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll() the flags are 0x10, and 0x10 & 0x1d is nonzero, so both
        // blocks run. A pass holding only 0x2 skips them.
        if ((dirtyFlags & 0x1d) != 0) {
            updateRegistration(0, (androidx.databinding.Observable) null);
        }
        if ((dirtyFlags & 0x1d) != 0) {
            ViewBindingAdapter.setPaddingTop(this.activityBar, 0);
            this.included.setViewModel(null);
            ViewBindingAdapter.setPaddingStart(this.coordinator, 0);
            ViewBindingAdapter.setPaddingEnd(this.coordinator, 0);
        }
        if ((dirtyFlags & 0x10) != 0) {
            // The start icon gets the listener built with 0x2 and the end icon the one built with
            // 0x1.
            this.startIcon.setOnClickListener(this.secondClickListener);
            this.endIcon.setOnClickListener(this.firstClickListener);
        }
        // Runs on every pass, whatever the local flags hold.
        ViewDataBinding.executeBindingsOn(this.included);
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
