/*
 * Abstract base for the text_item layout, holding its single text view, with static inflate
 * helpers. The three-argument inflate delegates with a null component. The four-argument one
 * inflates text_item through ViewDataBinding.inflateInternal(), which returns the binding created
 * for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

public abstract class TextBinding extends ViewDataBinding {
    public final TextView text;

    public TextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup root,
                                      boolean attachToRoot) {
        // the default component is looked up, but the binding is inflated without one
        DataBindingUtil.getDefaultComponent();
        // A null component means the binding gets no custom binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup root,
                                      boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.text_item, root,
                attachToRoot, component);
    }
}
