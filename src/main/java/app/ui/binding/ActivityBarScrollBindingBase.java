/*
 * Base for the binding of a layout made of an activity bar, a content frame and an observable
 * scroll view, with static inflate methods that create it. The three views are fixed at
 * construction. The model field and setModel are the only parts that change, and how the model
 * reaches the views is left to the subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;

import viewmodel.ActivityBarViewModel;

/**
 * Holds the views of the layout inflated below. Subclasses do the view lookup and react to model
 * changes.
 */
public abstract class ActivityBarScrollBindingBase extends ViewDataBinding {
    @NonNull
    public final ActivityBarLayout activityBar;
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final com.selderix.acc.design.view.ObservableScrollView scrollView;

     /**
      * Public and starts null; this class never assigns it.
      */
     public ActivityBarViewModel mModel;

    public ActivityBarScrollBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ActivityBarLayout activityBar
        , android.widget.FrameLayout contentFrame
        , com.selderix.acc.design.view.ObservableScrollView scrollView
    ) {
        // The local field count sets how many observable slots ViewDataBinding keeps for
        // onFieldChange.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBar = activityBar;
        this.contentFrame = contentFrame;
        this.scrollView = scrollView;
    }
    /**
     * In ActivityBarScrollBinding this registers the model for change callbacks and schedules a
     * rebind. A null model binds every value as zero.
     */
    public abstract void setModel(@Nullable ActivityBarViewModel model);

    /**
     * With attachToRoot true the inflated views are also added to root, and root may be null.
     */
    @NonNull
    public static ActivityBarScrollBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the one registered with DataBindingUtil is used, which is
        // null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBarScrollBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal chooses the binding class from the layout, so the cast holds only while
        // that layout maps to a subclass of this type.
        return (ActivityBarScrollBindingBase)ViewDataBinding.inflateInternal(inflater, com.selderix.acc.design.R.layout.y, root, attachToRoot, component);
    }

}
