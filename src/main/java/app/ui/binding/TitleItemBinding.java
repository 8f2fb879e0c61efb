/*
 * Data binding for a root LinearLayout holding one TextView. mapBindings fills a two-slot array
 * using the id table built in the static block, and the constructor hands slot 1 to the base
 * class. The only state is mDirtyFlags, which is read and written under the instance lock.
 * invalidateAll marks it dirty and requests a rebind, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;

/**
 * Binding with no bound expressions. It only exposes the title view from slot 1.
 */
public class TitleItemBinding extends TitleBindingBase {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts at -1, with all bits set, so hasPendingBindings is true until the first
    * executeBindings.
    */
   public long mDirtyFlags = -1L;
   public final LinearLayout rootLayout;

   public TitleItemBinding(DataBindingComponent component, View root) {
      // Two slots: slot 0 is the root, and slot 1 is found by the title id.
      this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
   }
   public TitleItemBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(component, root, 0, (TextView)bindings[1]);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      // Nothing to apply. Clearing the flags makes hasPendingBindings return false.
      synchronized(this) {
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
      // No observable fields are watched, so a field change never triggers a rebind.
      return false;
   }

   static {
      // Must match the slot cast in the constructor.
      sViewsWithIds.put(R.id.title, 1);
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
