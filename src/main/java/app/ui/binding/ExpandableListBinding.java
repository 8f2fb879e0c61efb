/*
 * Binds the expandable list screen: bar, coordinator, body layout, icon and the included list
 * binding bodyView. setExpanded, model changes from onFieldChange and invalidateAll each set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits, updates the
 * icon's visibility, the fixed insets and the null view model, attaches the icon listener on a
 * full rebind, and runs bodyView last. setVariable accepts only BR.expanded, and icon clicks reach
 * an onClick that does nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;

/**
 * Activity bar screen whose body is an included recycler list; the icon's visibility follows the
 * expanded flag.
 */
public class ExpandableListBinding extends ExpandableListBindingBase implements ClickListener.ClickHandler  {

    /**
     * Set once in the static block, before any instance exists, and shared by every constructor
     * call.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five view slots. Root view 0 includes the common_recycler_list layout into slot 4, which
        // becomes bodyView.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"common_recycler_list"}
            , new int[] {4}
            , new int[] {R.layout.j});
        sViewsWithIds = null;
    }
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final android.widget.RelativeLayout body;
    /**
     * Built once in the constructor and attached only on a full rebind.
     */
    public final android.view.View.OnClickListener clickListener;

    public ExpandableListBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots hold coordinator 0, bar 1, body 2, icon 3 and the included binding 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ExpandableListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is the activity bar model and slot 1 is the included bodyView.
        super(bindingComponent, root, 2
            , (com.selderix.acc.design.view.ActivityBarLayout) bindings[1]
            , (RecyclerListBindingBase) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.bar.setTag(null);
        // Registers bodyView as a child binding so that it is rebound along with this one.
        setContainedBinding(this.bodyView);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.body = (android.widget.RelativeLayout) bindings[2];
        this.body.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
            // Callback id 1 is the value passed to onClick when the icon is tapped.
            this.clickListener = new ClickListener(this, 1);
            // Runs after bodyView and the other fields are set, because it calls
            // bodyView.invalidateAll() and schedules a pass.
            invalidateAll();
    }
    /**
     * Though declared after the constructor, this initialiser runs before the constructor body, so
     * invalidateAll there overwrites the all-ones value with 0x40.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bits: 0x40 means a full rebind, 0x4 expanded, 0x1 and 0x20 model changes, and 0x2 a
            // bodyView change. 0x80 and 0x100 are set only locally in executeBindings.
            mDirtyFlags = 0x40L;
        }
        // The included binding must be invalidated as well, or its views would keep stale values.
        bodyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included list also counts as pending for this binding.
        if (bodyView.hasPendingBindings()) {
                return true;
        }
        return false;
    }

        @Override
        public void setExpanded(boolean Expanded) {
            // The field is written before the dirty bit, so the pass that sees bit 0x4 reads the
            // new value.
            this.expanded = Expanded;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            // notifyPropertyChanged tells observers of this binding about BR.expanded; the view
            // update itself comes from requestRebind.
            notifyPropertyChanged(BR.expanded);
            super.requestRebind();
        }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleModelChange((viewmodel.ActivityBarViewModel) object, fieldId);
            case 1 :
                return handleSubFieldChange((RecyclerListBindingBase) object, fieldId);
        }
        // Any other slot is ignored.
        return false;
    }
    public final boolean handleModelChange(viewmodel.ActivityBarViewModel Model
            , int fieldId) {
        // Either model bit passes only mask 0x69, so a model change reapplies the insets and the
        // null view model but leaves the icon and its listener alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.designState) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean handleSubFieldChange(RecyclerListBindingBase subField
            , int fieldId) {
        // Bit 0x2 is in neither mask of executeBindings. It only keeps hasPendingBindings true
        // until the next pass, which runs bodyView anyway.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setExpanded call during this pass
        // marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses a single value of expanded.
        boolean Expanded = expanded;
        // Stays at 0, View.VISIBLE, when bits 0x44 are clear, but in that case it is not applied.
        int iconVisibility = 0;

        // Hides the icon while expanded and shows it while collapsed.
        if ((dirtyFlags & 0x44L) != 0) {
            if ((dirtyFlags & 0x44L) != 0) {
                if (Expanded) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                    iconVisibility = ((Expanded) ? View.GONE : View.VISIBLE);
        }

        if ((dirtyFlags & 0x69L) != 0) {
            // Registering null in slot 0 drops any model that was observed before.
            updateRegistration(0, (viewmodel.ActivityBarViewModel) null);
        }
        if ((dirtyFlags & 0x69L) != 0) {
            // The insets are constant 0 and the view model is null, so each pass gives the same
            // result.
            adapters.BindingAdapters.setTopInset(this.bar, 0);
            this.bodyView.setViewModel(null);
            adapters.BindingAdapters.setBottomInset(this.coordinator, 0);
            adapters.BindingAdapters.setStartInset(this.coordinator, 0);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener never changes, so it is attached only on a full rebind.
            this.icon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        // Runs the included list's pending bindings after this binding's own.
        executeBindingsOn(bodyView);
    }
    /**
     * Taps on the icon arrive here with id 1 and are ignored.
     */
    @Override
    public final void onClick(int callbackId, android.view.View CallbackParam) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != com.selderix.acc.design.BR.expanded) return false;
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        setExpanded((Boolean) variable);
        return true;
    }
}
