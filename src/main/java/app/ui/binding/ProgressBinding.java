/*
 * Abstract binding for a layout with a linear progress indicator and a status text. Its static
 * inflate helpers build it from R.layout.A through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressBinding extends ViewDataBinding {

    public final LinearProgressIndicator progressIndicator;
    public final TextView statusText;

    public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearProgressIndicator progressIndicator, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.statusText = statusText;
    }

    public static ProgressBinding inflate(LayoutInflater inflater) {
        // the default component lookup runs, but inflation uses no component
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ProgressBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the root's layout params are not
        // applied and the caller must add the root view to a view tree itself.
        return (ProgressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.A, null, false, component);
    }
}
