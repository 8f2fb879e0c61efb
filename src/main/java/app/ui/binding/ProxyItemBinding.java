/*
 * Abstract base for a proxy row binding that holds an icon, a title text and a subtitle text, with
 * static helpers that inflate layout R.layout.c into a binding of this type.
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

public abstract class ProxyItemBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView titleText;
  public final TextView subtitleText;

  public ProxyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static ProxyItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ProxyItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates the layout and creates its binding, and attachToRoot decides
    // whether the new view is added to root. The cast throws ClassCastException if the binding
    // created for that layout is not a ProxyItemBinding.
    return (ProxyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.c, root, attachToRoot, bindingComponent);
  }
}
