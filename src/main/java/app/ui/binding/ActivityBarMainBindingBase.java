/*
 * Holds the activity bar and the included list binding as final fields for subclasses, and passes
 * the component, root and local field count on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;

/**
 * Base holding the bar and the included list binding. Subclasses take both from the inflated
 * layout's bindings array.
 */
public abstract class ActivityBarMainBindingBase extends ViewDataBinding {
    public final ActivityBarLayout activityBar;

    public final RecyclerListBinding included;

    public ActivityBarMainBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ActivityBarLayout activityBar, RecyclerListBinding included) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBar = activityBar;
        this.included = included;
    }
}
