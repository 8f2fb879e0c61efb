/*
 * Abstract base that holds the label, container and icon views of a provider row. It also holds
 * plain provider and clickListener fields that subclasses read when they rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.core.model.Provider;

public abstract class ProviderBaseBinding extends ViewDataBinding {
    public final TextView label;

    public final FrameLayout container;

    public final ImageView icon;

    /**
     * This field is not observed, so assigning it does not schedule a rebind.
     */
    public Provider provider;

    public View.OnClickListener clickListener;

    public ProviderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label, FrameLayout container, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.container = container;
        this.icon = icon;

    }
}
