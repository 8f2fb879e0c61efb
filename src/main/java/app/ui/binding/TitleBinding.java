/*
 * Abstract base for the title_item layout, holding divider, title and subtitle views, with static
 * inflate helpers. The three-argument inflate passes a null component on. The four-argument one
 * inflates title_item through ViewDataBinding.inflateInternal() and returns its binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

public abstract class TitleBinding extends ViewDataBinding {
    public final View divider;

    public final TextView title;

    public final TextView subtitle;

    public TitleBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup root,
                                       boolean attachToRoot) {
        // the default component is looked up, but the binding is inflated without one
        DataBindingUtil.getDefaultComponent();
        // A null component means the inflated binding gets no custom binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup root,
                                       boolean attachToRoot, Object component) {
        // The layout resource is fixed to title_item, so the returned binding always matches that
        // layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.title_item, root,
                attachToRoot, component);
    }
}
