/*
 * Binds a CoordinatorLayout screen to an ActivityBarViewModel and pushes the layout values of its
 * theValue state into the activity bar, the content frame and the root's padding. setModel
 * registers the model in observer slot 0 and marks it dirty. Later property changes reach
 * onFieldChange, which routes them to onChangeModel to set further dirty bits. executeBindings
 * takes and clears those bits under the lock, reads the model once, and applies all five values
 * through DesignBindings whenever any bit is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binder.DesignBindings;
import com.selderix.acc.design.BR;

import viewmodel.ActivityBarViewModel;
import model.DesignStateModel;

public class ActivityBarScrollBinding extends app.ui.binding.ActivityBarScrollBindingBase  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the scroll view is found through this id table, so slots 1 and 2 are filled without
        // it.
        sViewsWithIds.put(com.selderix.acc.design.R.id.r, 3);
    }
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityBarScrollBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityBarScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the model registered in setModel.
        super(bindingComponent, root, 1
            , (com.selderix.acc.design.view.ActivityBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.selderix.acc.design.view.ObservableScrollView) bindings[3]
            );
        this.activityBar.setTag(null);
        this.contentFrame.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag mapped to null. It sets no model bit but still falls inside the
                // 0x7 mask, so the next executeBindings applies every value.
                mDirtyFlags = 0x4l;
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
    public void setModel(@Nullable ActivityBarViewModel Model) {
        // Slot 0 is registered for the new model, so property changes of a previously set model no
        // longer arrive here.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observer slot 0 exists, so any other id is ignored and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ActivityBarViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(ActivityBarViewModel Model, int fieldId) {
        // A change of any field sets the model bit and a change of theValue sets 0x2. Returning
        // true makes the framework schedule a rebind, while other field ids return false and are
        // dropped.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.theValue) {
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
        int modelContentInsetHorizontal = 0;
        int modelContentInsetFrontColor = 0;
        int modelContentInsetVertical = 0;
        float modelContentShadowElevation = 0;
        int modelAppBarHeight = 0;
        DesignStateModel modelTheValue = null;

        // The flags are snapshotted and cleared under the lock so that a flag set while binding
        // runs survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivityBarViewModel model = mModel;

        // Any of the three bits re-reads everything. For example, a change of only theValue (0x2)
        // still reapplies all five values.
        if ((dirtyFlags & 0x7L) != 0) {
                // read model != null ? model.getTheValue() : null
                modelTheValue = ((model) != (null) ? (model.getTheValue()) : (null));

                // With a null model or a null theValue, all four ints stay 0, so the views receive
                // zero height, colour and padding.
                if ((modelTheValue) != null) {
                    modelContentInsetVertical = modelTheValue.getContentInsetVertical();
                    modelAppBarHeight = modelTheValue.getAppBarHeight();
                    modelContentInsetFrontColor = modelTheValue.getContentInsetFrontColor();
                    modelContentInsetHorizontal = modelTheValue.getContentInsetHorizontal();
                }
                // app bar height plus the R.dimen.f offset
                modelContentShadowElevation = modelAppBarHeight + this.contentFrame.getResources().getDimension(com.selderix.acc.design.R.dimen.f);

            DesignBindings.requestTopLayoutMarginAdapter(this.activityBar, modelAppBarHeight);
            DesignBindings.setElevation(this.contentFrame, modelContentShadowElevation);
            DesignBindings.setForegroundColor(this.contentFrame, modelContentInsetFrontColor);
            DesignBindings.setPaddingVertical(this.mboundView0, modelContentInsetVertical);
            DesignBindings.setPaddingHorizontal(this.mboundView0, modelContentInsetHorizontal);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.theValue
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused, and a value of the wrong type for BR.model throws
        // ClassCastException at the cast.
        if (variableId != com.selderix.acc.design.BR.model) return false;
        setModel((ActivityBarViewModel) variable);
        return true;
    }
}
