package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;
import com.selderix.acc.design.view.ObservableScrollView;
import com.github.kr328.clash.service.model.Profile;

/**
 * Base for the profile detail screen: container, bar, scroll view and empty-state text. updating
 * and profile are plain fields, and assigning them has no side effect in this class.
 */
public abstract class ProfileDetailBinding extends ViewDataBinding {
    public final FrameLayout container;

    public final ActivityBarLayout activityBar;

    public final ObservableScrollView scrollView;

    public final TextView emptyText;

    public boolean updating;

    public Profile profile;

    public ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ActivityBarLayout activityBar, ObservableScrollView scrollView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.activityBar = activityBar;
        this.scrollView = scrollView;
        this.emptyText = emptyText;
    }
}
