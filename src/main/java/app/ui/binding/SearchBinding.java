/*
 * Abstract base for a search screen binding that holds an ActivityBarViewModel item variable,
 * along with an icon, an input edit text and a recycler list supplied by the subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.AppRecyclerView;

public abstract class SearchBinding extends ViewDataBinding {
  public viewmodel.ActivityBarViewModel item;
  public final ImageView icon;
  public final AppCompatEditText input;
  public final AppRecyclerView list;

  public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, AppCompatEditText input, AppRecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.input = input;
    this.list = list;
  }
}
