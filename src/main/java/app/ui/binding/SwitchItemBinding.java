/*
 * Maps a switch row's root, divider, title, summary and switch into fields, using the id table to
 * fix their slots. No data is bound: executeBindings only clears the pending flag that
 * invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class SwitchItemBinding extends SwitchRowBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Pins each view id to a slot so that mapBindings can find the views by id.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;
   public final RelativeLayout rootLayout;

   public SwitchItemBinding(DataBindingComponent component, View root) {
      // Five slots: root at 0 and the id-mapped views at 1 to 4.
      this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
   }
   public SwitchItemBinding(DataBindingComponent component, View root, Object[] bindings) {
      // The parent takes the views in the order divider, title, switch, summary, which is why the
      // slot indices are not in order.
      super(component, root, 0, (View)bindings[1], (TextView)bindings[2], (SwitchMaterial)bindings[4], (TextView)bindings[3]);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
         mDirtyFlags = 0L;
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
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldID, Object object, int fieldID) {
      return false;
   }

   static {
      sViewsWithIds.put(R.id.itemDivider, 1);
      sViewsWithIds.put(R.id.itemTitle, 2);
      sViewsWithIds.put(R.id.itemSummary, 3);
      sViewsWithIds.put(R.id.itemSwitch, 4);
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
