/*
 * Abstract binding for a layout with back, primary and secondary buttons, an icon, a label and a
 * RecyclerView, plus an ActivityBarViewModel held in state. Concrete subclasses supply setState,
 * and the static inflate helpers build the binding from R.layout.C.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.ActivityBarViewModel;

import com.selderix.acc.design.R;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final Button backButton;
    public final RecyclerView recyclerView;
    public final ImageView icon;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView label;
    public ActivityBarViewModel state;

    public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backButton, RecyclerView recyclerView, ImageView icon, Button primaryButton, Button secondaryButton, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.icon = icon;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.label = label;
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component lookup runs, but inflation uses no component
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the binding produced for R.layout.C is not a
        // RecyclerBinding; root and attachToRoot follow LayoutInflater rules.
        return (RecyclerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.C, root, attachToRoot, component);
    }

    /**
     * Each subclass decides how the model it receives reaches the views.
     */
    public abstract void setState(ActivityBarViewModel state);
}
