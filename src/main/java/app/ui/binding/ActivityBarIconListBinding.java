/*
 * Binds a screen layout made of an activity bar, a coordinator, a body layout, an image and an
 * included recycler list. onFieldChange and invalidateAll record changes as bits in mDirtyFlags,
 * and requestRebind schedules executeBindings. That pass takes and clears the bits under the lock,
 * reapplies fixed paddings and a null view model, attaches the image listener on a full
 * invalidate, and then runs the child list's bindings. Image clicks reach onClick through
 * ClickListener with id 1, and setVariable accepts no variable.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.ActivityBarLayout;
import model.Model;

/**
 * Screen binding that hosts the included recycler list and forwards rebinds to it.
 */
public class ActivityBarIconListBinding extends ActivityBarListBindingBase implements ClickListener.ClickHandler {
   /**
    * Include info sized for the five binding slots.
    */
   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
   /**
    * No view is looked up by id; the static block sets this to null, so all five slots come from
    * the layout's tags.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Every bit is set at first, and invalidateAll at the end of the constructor replaces the value
    * with 16.
    */
   public long mDirtyFlags = -1L;
   public final CoordinatorLayout coordinatorLayout;
   public final RelativeLayout rootLayout;
   public final View.OnClickListener imageClickListener;

   public ActivityBarIconListBinding(DataBindingComponent component, View root) {
      // mapBindings fills five slots by index: coordinator 0, bar 1, body layout 2, image 3 and
      // the included list binding 4.
      this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
   }
   public ActivityBarIconListBinding(DataBindingComponent component, View root, Object[] bindings) {
      // Two local fields: slot 0 is the model and slot 1 is the included list binding.
      super((Object)component, root, 2, (ActivityBarLayout)bindings[1], (RecyclerListBindingBase)bindings[4], (ImageView)bindings[3]);
      this.activityBar.setTag((Object)null);
      // Links the child binding so that it is tied to this one's lifecycle and rebinds.
      this.setContainedBinding(this.includedList);
      this.coordinatorLayout = (CoordinatorLayout)bindings[0];
      this.coordinatorLayout.setTag((Object)null);
      this.rootLayout = (RelativeLayout)bindings[2];
      this.rootLayout.setTag((Object)null);
      this.imageView.setTag((Object)null);
      setRootTag(root);
      this.imageClickListener = new ClickListener(this, 1);
      // Runs last because it calls includedList.invalidateAll() and schedules a pass that reads
      // the fields assigned above.
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0L;
      // The bits are swapped out under the lock, so a change that arrives during this pass marks
      // the next pass instead of being cleared.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      long modelDirtyFlag;

      // 29 is bits 1, 4, 8 and 16. Bit 16 is the full-invalidate bit.
      if ((dirtyFlags & 29L) != 0L) {
         // Registering null stops observing slot 0, so no model stays watched after this pass.
         updateRegistration(0, (Observable)null);
      }

      // After invalidateAll the flags are 16, and 16 & 29 is nonzero, so the paddings and the null
      // view model are reapplied.
      modelDirtyFlag = dirtyFlags & 29L;
      if (modelDirtyFlag != 0L) {
         ViewBindingAdapter.setPaddingTop(this.activityBar, 0);
         // With a null model the list uses zero top and bottom insets plus the toolbar height.
         this.includedList.setViewModel(null);
         ViewBindingAdapter.setPaddingStart(this.coordinatorLayout, 0);
         ViewBindingAdapter.setPaddingEnd(this.coordinatorLayout, 0);
      }

      // The click listener is attached only on a full invalidate.
      if ((dirtyFlags & 16L) != 0L) {
         this.imageView.setOnClickListener(this.imageClickListener);
      }

      // The child runs after the parent, so the viewModel just set on it is applied in this same
      // pass.
      ViewDataBinding.executeBindingsOn(this.includedList);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Pending if this binding or the included list still has work.
      if (this.includedList.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // 16 alone passes both masks in executeBindings, so the bits this assignment overwrites
         // would have had no further effect.
         this.mDirtyFlags = 16L;
      }

      // Invalidate the child too, so a full rebind refreshes both bindings.
      this.includedList.invalidateAll();
      // requestRebind schedules executeBindings rather than running it here.
      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldID, Object object, int fieldID) {
      switch(localFieldID) {
      case 0:
         return this.onChangeModel((Model)object, fieldID);
      case 1:
         return this.onChangeListModel((RecyclerListBindingBase)object, fieldID);
      default:
         return false;
      }
   }

   private boolean onChangeModel(Model object, int fieldID) {
      // Returning true makes the base class request a rebind. Any other property of the model is
      // ignored and returns false.
      if (fieldID == BR._all) {
         synchronized(this) {
            // Bits 1 and 8 both lie inside mask 29, so either one reapplies the paddings but never
            // reattaches the click listener.
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else if (fieldID == BR.viewModel) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Bit 2 is outside the 29 and 16 masks. It only keeps hasPendingBindings true until the next
    * pass; the child is still executed there.
    */
   private boolean onChangeListModel(RecyclerListBindingBase recyclerListBase, int fieldID) {
      if (fieldID == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Clicks on the image arrive here with id 1 and are ignored.
    */
   @Override
   public final void onClick(int sourceId, View callbackView) {
   }

   static {
      // The common_recycler_list include under view 0 is bound into slot 4.
      sIncludes.setIncludes(0, new String[]{"common_recycler_list"}, new int[]{4}, new int[]{R.layout.common_recycler_list});
      sViewsWithIds = null;
   }

    /**
     * This binding takes no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
