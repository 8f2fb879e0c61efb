/*
 * Provides the typed base for the dual_text_item layout, with one plain view and two text views.
 * Its static inflate helpers run the layout through the data binding library and return the result
 * under this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

public abstract class DualTextItemBindingBase extends ViewDataBinding {
   public final View firstView;
   public final TextView firstTextView;
   public final TextView secondTextView;

   public DualTextItemBindingBase(Object bindingComponent, View root, int localFieldCount, View firstView, TextView firstTextView, TextView secondTextView) {
      super((Object)bindingComponent, root, localFieldCount);
      this.firstView = firstView;
      this.firstTextView = firstTextView;
      this.secondTextView = secondTextView;
   }

   public static DualTextItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      // The three-argument form passes a null binding component to the full overload.
      return inflate(inflater, root, attachToRoot, null);
   }

   public static DualTextItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // The cast throws ClassCastException if the binding created for dual_text_item is not a
      // DualTextItemBindingBase.
      return (DualTextItemBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.dual_text_item, root, attachToRoot, component);
   }
}
