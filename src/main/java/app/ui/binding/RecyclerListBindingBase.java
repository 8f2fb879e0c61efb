/*
 * Declares the recycler view and model shared by recycler list bindings; the view is fixed at
 * construction, while the public model is replaced through the abstract setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.view.AppRecyclerView;
import model.DesignStateModel;

public abstract class RecyclerListBindingBase extends ViewDataBinding {
   public DesignStateModel viewModel;
   public final AppRecyclerView recyclerView;

   public RecyclerListBindingBase(Object bindingComponent, View root, int localFieldCount, AppRecyclerView recyclerView) {
      super((Object)bindingComponent, root, localFieldCount);
      this.recyclerView = recyclerView;
   }

   public abstract void setViewModel(DesignStateModel viewModel);
}
