/*
 * Pads a single recycler view from a DesignStateModel: the top padding is the model's top plus the
 * toolbar height, and the bottom padding is the model's bottom. setViewModel and setVariable store
 * the model and set bit 1, and invalidateAll sets bit 2. executeBindings applies the padding when
 * either bit is set.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.AppRecyclerView;
import model.DesignStateModel;

public class RecyclerListBinding extends RecyclerListBindingBase {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = null;
   public long mDirtyFlags = -1L;

   public RecyclerListBinding(DataBindingComponent component, View root) {
      // One slot: the recycler view is the layout root.
      this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
   }
   public RecyclerListBinding(DataBindingComponent component, View root, Object[] bindings) {
      super((Object)component, root, 0, (AppRecyclerView)bindings[0]);
      this.recyclerView.setTag((Object)null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void setViewModel(DesignStateModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      // Notifies listeners of the property and schedules executeBindings so the new padding takes
      // effect.
      this.notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0L;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      DesignStateModel model = this.viewModel;
      int top = 0, bottom = 0;
      float paddingTop = 0.0F;
      long modelDirtyFlag = dirtyFlags & 3L;

      if (modelDirtyFlag != 0L) {
         // With no model both insets stay 0, which leaves the top padding equal to the toolbar
         // height.
         if (model != null) {
            bottom = model.getBottom();
            top = model.getTop();
         }

         // getDimension returns pixels; for example, a top of 24 and a 56 px toolbar give 80.
         paddingTop = top + this.recyclerView.getResources().getDimension(R.dimen.toolbarHeight);
      }

      if (modelDirtyFlag != 0L) {
         ViewBindingAdapter.setPaddingTop(this.recyclerView, paddingTop);
         ViewBindingAdapter.setPaddingBottom(this.recyclerView, bottom);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 2 falls inside mask 3, so a full invalidate reapplies the padding even when no
         // model was set.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldID, Object object, int fieldID) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted. Its value is cast to DesignStateModel, so a value of
        // another type throws ClassCastException.
        if (variableId != com.selderix.acc.design.BR.viewModel) return false;
        setViewModel((DesignStateModel) variable);
        return true;
    }
}
