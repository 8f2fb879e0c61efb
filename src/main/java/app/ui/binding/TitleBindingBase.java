/*
 * Inflates the title_item layout through the data binding library and returns its binding typed as
 * TitleBindingBase, which exposes a single title text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

public abstract class TitleBindingBase extends ViewDataBinding {
   public final TextView titleView;

   public TitleBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView) {
      super((Object)bindingComponent, root, localFieldCount);
      this.titleView = titleView;
   }

   public static TitleBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      // Passes a null binding component to the four-argument overload.
      return inflate(inflater, root, attachToRoot, null);
   }

   public static TitleBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // The cast throws ClassCastException if the binding created for title_item is not a
      // TitleBindingBase.
      return (TitleBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.title_item, root, attachToRoot, component);
   }
}
