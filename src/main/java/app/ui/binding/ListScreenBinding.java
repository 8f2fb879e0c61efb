/*
 * Abstract base for a list-screen binding that keeps an expanded flag next to the container,
 * activity bar and recycler view a subclass supplies. The constructor passes the local field count
 * on to ViewDataBinding and stores the three views as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;
import com.selderix.acc.design.view.AppRecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
  public boolean expanded;
  public final FrameLayout container;
  public final ActivityBarLayout activityBar;
  public final AppRecyclerView recyclerView;

  public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ActivityBarLayout bar, AppRecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.activityBar = bar;
    this.recyclerView = list;
  }
}
