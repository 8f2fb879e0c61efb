/*
 * Holds the views shared by list screens: an activity bar, the binding of an included recycler
 * list and an image view. Subclasses map these from the inflated layout and pass them in with
 * their local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;

public abstract class ActivityBarListBindingBase extends ViewDataBinding {
   public final ActivityBarLayout activityBar;
   public final RecyclerListBindingBase includedList;
   public final ImageView imageView;

   public ActivityBarListBindingBase(Object bindingComponent, View root, int localFieldCount, ActivityBarLayout activityBar, RecyclerListBindingBase includedList, ImageView imageView) {
      super((Object)bindingComponent, root, localFieldCount);
      this.activityBar = activityBar;
      this.includedList = includedList;
      this.imageView = imageView;
   }
}
