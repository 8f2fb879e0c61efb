/*
 * Binds a screen whose CoordinatorLayout root holds an activity bar, a container, two icons and an
 * included common_recycler_list layout. Change notices arrive through onFieldChange: slot 0 goes
 * to onChangeState and slot 1 to onChangeIncludedLayout, and each ORs a bit into dirtyFlags.
 * executeBindings drops any slot-0 observable, zeroes the bar's top padding and the coordinator's
 * side padding, and clears the included layout's view model. It then runs the included binding's
 * own pending work.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewmodel.ActivityBarViewModel;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.ActivityBarLayout;

public class MainBinding extends ActivityBarBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(6);
        // The include sits under the root view (slot 0), and its binding, built from R.layout.j,
        // lands in slot 3.
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"common_recycler_list"}, new int[]{3}, new int[]{R.layout.j});
        VIEWS_WITH_IDS = new SparseIntArray();
        // R.id.s fills slot 4, which becomes rightIcon, and R.id.m fills slot 5, which becomes
        // leftIcon, as the super call below shows.
        VIEWS_WITH_IDS.put(R.id.s, 4);
        VIEWS_WITH_IDS.put(R.id.m, 5);
    }

    public final CoordinatorLayout coordinator;
    public final RelativeLayout container;

    public long dirtyFlags = -1;

    public MainBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    public MainBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two local fields: 0 for an observed state and 1 for the included binding, matching
        // onFieldChange. Slot order is coordinator 0, activityBar 1, container 2, included 3,
        // right icon 4, left icon 5.
        super(bindingComponent, view, 2, (ActivityBarLayout) bindings[1], (RecyclerListBindingBase) bindings[3], (ImageView) bindings[5], (ImageView) bindings[4]);
        this.activityBar.setTag(null);
        // Makes this binding the container of included, so the included layout is rebound through
        // this one.
        setContainedBinding(this.included);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.container = (RelativeLayout) bindings[2];
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only BR._all matters and sets bit 2; other ids are reported unchanged.
     */
    private boolean onChangeIncludedLayout(RecyclerListBindingBase included, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * BR._all sets bit 1 and BR.insets sets bit 8; any other id is reported unchanged.
     */
    private boolean onChangeState(ActivityBarViewModel state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.insets) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Mask 29 is 0x1 | 0x4 | 0x8 | 0x10. After invalidateAll (0x10), 0x10 & 29 is nonzero, so
        // both blocks run. A change reported through slot 1 sets only 0x2, which skips them and
        // only reaches executeBindingsOn below.
        if ((dirtyFlags & 29) != 0) {
            // Registering null on slot 0 removes any observable being listened to there, so no
            // state change notices arrive after this.
            updateRegistration(0, (androidx.databinding.Observable) null);
        }
        if ((dirtyFlags & 29) != 0) {
            ViewBindingAdapter.setPaddingTop(this.activityBar, 0);
            this.included.setViewModel(null);
            ViewBindingAdapter.setPaddingLeft(this.coordinator, 0);
            ViewBindingAdapter.setPaddingRight(this.coordinator, 0);
        }

        // Runs the included binding's pending work on every pass, even when this binding's own
        // mask was empty.
        ViewDataBinding.executeBindingsOn(this.included);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a rebind is still requested for it.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so a full rebind refreshes both.
        this.included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeState((ActivityBarViewModel) object, fieldId);
            case 1:
                return onChangeIncludedLayout((RecyclerListBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
