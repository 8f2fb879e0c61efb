/*
 * Holds the activity bar and scroll view shared by screen bindings that place content under a bar;
 * subclasses map these views from their layout and pass them up with their local field count.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;
import com.selderix.acc.design.view.ObservableScrollView;

public abstract class ScrollActivityBarBindingBase extends ViewDataBinding {
   public final ActivityBarLayout activityBar;
   public final ObservableScrollView scrollView;

   public ScrollActivityBarBindingBase(Object bindingComponent, View root, int localFieldCount, ActivityBarLayout activityBar, ObservableScrollView scrollView) {
      super((Object)bindingComponent, root, localFieldCount);
      this.activityBar = activityBar;
      this.scrollView = scrollView;
   }
}
