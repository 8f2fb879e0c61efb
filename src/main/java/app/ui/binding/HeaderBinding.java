/*
 * Declares the divider and two text views of the header layout and inflates R.layout.m into a
 * binding. The three-argument inflate delegates to the four-argument one with a null component,
 * and subclasses such as FooterBinding supply the views to the constructor.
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

public abstract class HeaderBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView titleView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding must be a HeaderBinding subclass, otherwise the cast throws
        // ClassCastException.
        return (HeaderBinding)ViewDataBinding.inflateInternal(inflater, com.selderix.acc.design.R.layout.m, root, attachToRoot, component);
    }

}
