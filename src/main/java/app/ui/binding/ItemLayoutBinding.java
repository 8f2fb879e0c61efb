/*
 * Abstract base for list-item bindings that holds the select and delete click listeners and the
 * ItemModel as public variables, along with four views passed in by the subclass constructor.
 * Subclasses such as ProfileItemBinding read these variables in executeBindings to fill the views
 * and wire their clicks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBinding extends ViewDataBinding {
  public View.OnClickListener onSelectListener;
  public View.OnClickListener onDeleteListener;
  public model.ItemModel item;
  public final TextView label;
  public final View divider;
  public final FrameLayout frame;
  public final RelativeLayout container;

  public ItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, View divider, FrameLayout frame, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.divider = divider;
    this.frame = frame;
    this.container = container;
  }
}
