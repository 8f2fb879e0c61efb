/*
 * Abstract holder for a layout with an activity bar, an included RecyclerListBindingBase and two
 * icons. It only stores the views passed to its constructor; subclasses such as MainBinding find
 * those views and run the bindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;

public abstract class ActivityBarBinding extends ViewDataBinding {

    public final ActivityBarLayout activityBar;
    public final RecyclerListBindingBase included;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public ActivityBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ActivityBarLayout activityBar, RecyclerListBindingBase included, ImageView leftIcon, ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBar = activityBar;
        this.included = included;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
