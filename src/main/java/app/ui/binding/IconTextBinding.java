/*
 * Abstract binding for a layout with an icon and a label. Its static inflate helpers build the
 * binding from R.layout.b through ViewDataBinding.inflateInternal, and a subclass does the actual
 * view lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;

    public IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component lookup runs, but inflation uses no component
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * When attachToRoot is true, the inflated view is added to root. The cast throws
     * ClassCastException if the binding produced for R.layout.b is not an IconTextBinding.
     */
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (IconTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.b, root, attachToRoot, component);
    }
}
