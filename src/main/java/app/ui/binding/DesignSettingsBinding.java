/*
 * Binds a scrolling settings screen to a ScrollViewModel and spreads the design-state insets of
 * its nested ActivityBarViewModel over the activity bar, the coordinator and the scroll view.
 * setViewModel stores the outer model and sets bit 0x2. The nested model is only observed once
 * executeBindings fetches it and registers it as field 0; after that, its changes set 0x1 or 0x4
 * through onFieldChange. invalidateAll uses 0x8, and the mask 0xf read in executeBindings covers
 * all four bits, so any one of them recomputes and reapplies every inset.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.ScrollViewModel;
import com.selderix.acc.design.R;

public class DesignSettingsBinding extends ScrollBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 3 is found by id here. The coordinator in slot 0, the scroll view in slot 1
        // and the activity bar in slot 2 are placed by mapBindings from their binding tags, which
        // the constructor then clears with setTag(null).
        sViewsWithIds.put(R.id.k, 3);
    }
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    public DesignSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DesignSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.selderix.acc.design.view.ActivityBarLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.selderix.acc.design.view.ObservableScrollView) bindings[1]
            );
        this.activityBar.setTag(null);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
    public void setViewModel(com.selderix.acc.design.ScrollViewModel ViewModel) {
        // Unlike setState in the list binding, this setter does not register the outer model. Only
        // the nested model fetched in executeBindings is observed, so property changes on
        // ScrollViewModel itself never reach onFieldChange.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleFieldChange((viewmodel.ActivityBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean handleFieldChange(viewmodel.ActivityBarViewModel ViewModel
            , int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.designState) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScrollViewModel viewModel = this.viewModel;
        int ViewModelStateBottom = 0;
        int ViewModelStateEnd = 0;
        int ViewModelStateStart = 0;
        int ViewModelStateTop = 0;
        viewmodel.ActivityBarViewModel ViewModelState = null;
        // top inset plus the extra offset of the scroll content
        float scrollTopInset = 0f;
        model.DesignStateModel designState = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                ViewModelState = viewModel.getActivityBarViewModel();
            }
            // Calling this on every pass points observation slot 0 at whichever
            // ActivityBarViewModel the outer model currently returns, so a swapped-in nested model
            // is the one whose changes trigger the next rebind.
            updateRegistration(0, ViewModelState);
            if (ViewModelState != null) {
                designState = ViewModelState.getDesignState();
            }
            if (designState != null) {
                ViewModelStateStart = designState.getStart();
                ViewModelStateEnd = designState.getEnd();
                ViewModelStateBottom = designState.getBottom();
                ViewModelStateTop = designState.getTop();
            }
            // The dimension is read in pixels from the scroll view's resources. With a top inset
            // of 24 and a dimension of 56, the scroll view gets 80 while the activity bar below
            // gets just 24.
            scrollTopInset = ViewModelStateTop + this.scrollView.getResources().getDimension(R.dimen.f);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Each view takes only its own edges: the bar gets the top, the coordinator the bottom
            // and start, and the scroll view the offset top and the end.
            adapters.BindingAdapters.setTopInset(this.activityBar, ViewModelStateTop);
            adapters.BindingAdapters.setBottomInset(this.coordinator, ViewModelStateBottom);
            adapters.BindingAdapters.setStartInset(this.coordinator, ViewModelStateStart);
            adapters.BindingAdapters.setTopInset(this.scrollView, scrollTopInset);
            adapters.BindingAdapters.setEndInset(this.scrollView, ViewModelStateEnd);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != com.selderix.acc.design.BR.viewModel) return false;
        setViewModel((com.selderix.acc.design.ScrollViewModel) variable);
        return true;
    }
}
