/*
 * Abstract binding for a layout with an activity bar, a title and an ObservableScrollView, plus a
 * ScrollViewModel. Subclasses implement setViewModel, and the static helpers inflate R.layout.p.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import com.selderix.acc.design.ScrollViewModel;
import com.selderix.acc.design.view.ActivityBarLayout;
import com.selderix.acc.design.view.ObservableScrollView;

public abstract class ScrollBinding extends ViewDataBinding {

    public final ActivityBarLayout activityBar;
    public final TextView title;
    public final ObservableScrollView scrollView;
    public ScrollViewModel viewModel;

    public ScrollBinding(Object _bindingComponent, View _root, int _localFieldCount, ActivityBarLayout activityBar, TextView title, ObservableScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBar = activityBar;
        this.title = title;
        this.scrollView = scrollView;
    }

    public static ScrollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component lookup runs, but inflation uses no component
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ScrollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true, the new view is added to root; when root is null, the root's
        // layout params are not applied.
        return (ScrollBinding) ViewDataBinding.inflateInternal(inflater, R.layout.p, root, attachToRoot, component);
    }

    public abstract void setViewModel(ScrollViewModel viewModel);
}
