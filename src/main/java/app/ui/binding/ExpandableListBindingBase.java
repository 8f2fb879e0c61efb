/*
 * Holds the bar, the icon, the included list binding and the expanded flag that
 * ExpandableListBinding's setExpanded writes and its executeBindings reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.ActivityBarLayout;

/**
 * Base for a screen with an activity bar and an included recycler list binding.
 */
public abstract class ExpandableListBindingBase extends ViewDataBinding {
  /**
   * Public and writable, but a direct write sets no dirty bit. The icon follows the new value only
   * in a pass that has bit 0x4 or 0x40 set.
   */
  public boolean expanded;
  public final ActivityBarLayout bar;
  public final RecyclerListBindingBase bodyView;
  public final ImageView icon;

  public ExpandableListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ActivityBarLayout bar, RecyclerListBindingBase bodyView, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.bodyView = bodyView;
    this.icon = icon;
  }

  /**
   * Subclasses implement this to mark the flag dirty and schedule a rebind.
   */
  public abstract void setExpanded(boolean expanded);
}
