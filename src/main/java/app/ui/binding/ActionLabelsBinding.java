/*
 * Binds a layout of four ActionLabel rows inside a container under an activity bar and scroll
 * view, keeping a bit set of pending work in mDirtyFlags. The constructors map the inflated views
 * into slots, create one click wrapper per label and call invalidateAll. Model changes reported
 * through onFieldChange add further bits. executeBindings later takes and clears the bits under
 * the lock and does only the work they select: top padding for the container and the label click
 * listeners.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.ActionLabel;
import com.selderix.acc.design.view.ActivityBarLayout;
import com.selderix.acc.design.view.ObservableScrollView;
import model.Model;

public class ActionLabelsBinding extends ScrollActivityBarBindingBase implements ClickListener.ClickHandler {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps view ids to binding slots for mapBindings; scrollRoot lands in slot 7 and becomes the
    * scroll view.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts with all bits set, and the constructor's invalidateAll narrows it to 8. Bit 1 marks a
    * whole-model change, bit 4 a viewModel change and bit 8 a full invalidate.
    */
   public long mDirtyFlags = -1L;
   public final CoordinatorLayout coordinatorLayout;
   public final LinearLayout containerLayout;
   public final ActionLabel firstLabel;
   public final View.OnClickListener firstClickListener;
   public final ActionLabel secondLabel;
   public final View.OnClickListener secondClickListener;
   public final ActionLabel thirdLabel;
   public final View.OnClickListener thirdClickListener;
   public final ActionLabel fourthLabel;
   public final View.OnClickListener fourthClickListener;

   public ActionLabelsBinding(DataBindingComponent component, View root) {
      // Eight slots: root at 0, container at 1, labels at 2 to 5, activity bar at 6 and scroll
      // view at 7.
      this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
   }
   public ActionLabelsBinding(DataBindingComponent component, View root, Object[] bindings) {
      super((Object)component, root, 1, (ActivityBarLayout)bindings[6], (ObservableScrollView)bindings[7]);
      this.activityBar.setTag((Object)null);
      this.coordinatorLayout = (CoordinatorLayout)bindings[0];
      this.coordinatorLayout.setTag((Object)null);
      this.containerLayout = (LinearLayout)bindings[1];
      this.containerLayout.setTag((Object)null);
      this.firstLabel = (ActionLabel)bindings[2];
      this.firstLabel.setTag((Object)null);
      this.secondLabel = (ActionLabel)bindings[3];
      this.secondLabel.setTag((Object)null);
      this.thirdLabel = (ActionLabel)bindings[4];
      this.thirdLabel.setTag((Object)null);
      this.fourthLabel = (ActionLabel)bindings[5];
      this.fourthLabel.setTag((Object)null);
      setRootTag(root);
      // Each wrapper gets this binding as its handler and its own number; the numbers do not
      // follow label order, so see executeBindings for which label gets which.
      this.firstClickListener = new ClickListener(this, 3);
      this.fourthClickListener = new ClickListener(this, 4);
      this.secondClickListener = new ClickListener(this, 1);
      this.thirdClickListener = new ClickListener(this, 2);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0L;
      long modelDirtyFlag = 0L;
      // Reading and clearing the flags in one locked step means a change flagged while bindings
      // run is kept for the next pass rather than lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Mask 15 covers bits 1, 2, 4 and 8, so a model change or a full invalidate reapplies the
      // padding; for example, flags 1 gives 1 & 15 = 1.
      modelDirtyFlag = dirtyFlags & 15L;
      float paddingTop;
      if (modelDirtyFlag != 0L) {
         // Drops any observable held in local field 0.
         updateRegistration(0, (Observable)null);
         // The top padding equals the toolbar height in pixels, so the content starts below the
         // activity bar.
         paddingTop = 0.0F + this.containerLayout.getResources().getDimension(R.dimen.toolbarHeight);
      } else {
         paddingTop = 0.0F;
      }

      if (modelDirtyFlag != 0L) {
         ViewBindingAdapter.setPaddingTop(this.activityBar, 0);
         ViewBindingAdapter.setPaddingStart(this.coordinatorLayout, 0);
         ViewBindingAdapter.setPaddingEnd(this.coordinatorLayout, 0);
         ViewBindingAdapter.setPaddingTop(this.containerLayout, paddingTop);
         ViewBindingAdapter.setPaddingBottom(this.containerLayout, 0);
      }

      // Only a full invalidate (bit 8) rewires the listeners; a model change with flags 1 gives 1
      // & 8 = 0 and leaves them alone.
      modelDirtyFlag = dirtyFlags & 8L;
      if (modelDirtyFlag != 0L) {
         // Label one gets the wrapper numbered 1, label two gets 2, label three gets 3 and label
         // four gets 4.
         this.firstLabel.setOnClickListener(this.secondClickListener);
         this.secondLabel.setOnClickListener(this.thirdClickListener);
         this.thirdLabel.setOnClickListener(this.firstClickListener);
         this.fourthLabel.setOnClickListener(this.fourthClickListener);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      // Any bit left set, including one added after the last pass, counts as pending.
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Replaces the bits instead of ORing them in; bit 8 alone still satisfies both masks in
         // executeBindings.
         this.mDirtyFlags = 8L;
      }

      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldID, Object object, int fieldID) {
      // Only local field 0 is observed; its changes go to onChangeModel, and any other id reports
      // no change.
      switch(localFieldID) {
      case 0:
         return this.onChangeModel((Model)object, fieldID);
      default:
         return false;
      }
   }

   private boolean onChangeModel(Model object, int fieldID) {
      // Returning true records the change so that a rebind follows; unknown field ids return false
      // and set no bit.
      if (fieldID == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else if (fieldID == BR.viewModel) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onClick(int sourceId, View callbackView) {
   }

   static {
      sViewsWithIds.put(R.id.scrollRoot, 7);
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are bound here, so every id is reported as unhandled.
        return false;
    }
}
