/*
 * Abstract binding base for a layout with an activity bar, start and end icons, a frame container
 * and an included recycler-list binding. The constructor only stores the views it is given;
 * subclasses map the layout and pass them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;

public abstract class ActivityBarFrameBinding extends ViewDataBinding {
    public final ActivityBarLayout activityBar;

    public final ImageView startIcon;

    /**
     * Nested binding for the included list layout; subclasses register it with
     * setContainedBinding().
     */
    public final RecyclerListBinding included;

    public final FrameLayout container;

    public final ImageView endIcon;

    public ActivityBarFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, ActivityBarLayout activityBar, ImageView startIcon, RecyclerListBinding included, FrameLayout container, ImageView endIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBar = activityBar;
        this.startIcon = startIcon;
        this.included = included;
        this.container = container;
        this.endIcon = endIcon;
    }
}
