/*
 * Declares the four views shared by card layouts and inflates the card layout R.layout.l into a
 * binding. Subclasses pass the mapped views to the constructor, which stores them in final fields.
 * Both inflate overloads end in ViewDataBinding.inflateInternal, the shorter one with a null
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    /**
     * The views are stored exactly as given, so a subclass must supply non-null views cast from
     * the right binding slots.
     */
    public CardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
        , View spacer
        , TextView titleView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.spacer = spacer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for R.layout.l is not a
        // CardBinding.
        return (CardBinding)ViewDataBinding.inflateInternal(inflater, com.selderix.acc.design.R.layout.l, root, attachToRoot, component);
    }

}
