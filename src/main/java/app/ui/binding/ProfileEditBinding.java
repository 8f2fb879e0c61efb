/*
 * Binds a profile editing screen: three ActionTextField rows showing name, source and update
 * interval, an action label, and an image that swaps with a progress bar while an update runs. The
 * profile and updating values come from inherited fields and are read at bind time. The
 * mDirtyFlags bits choose which groups executeBindings rewrites, and invalidateAll's bit 32
 * selects every group. The flags are taken and cleared under the lock, and local bits 1024 or 2048
 * are added to choose the interval text. Padding, listeners, field texts and visibilities are then
 * applied in turn.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.ActionLabel;
import com.selderix.acc.design.view.ActionTextField;
import com.selderix.acc.design.view.ActivityBarLayout;
import com.selderix.acc.design.view.ObservableScrollView;
import com.github.kr328.clash.service.model.Profile;
import model.Model;

public class ProfileEditBinding extends ProfileDetailBinding implements ClickListener.ClickHandler {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Pins scrollRoot, title and frameLayout to slots 10, 11 and 12, which the constructor hands to
    * the superclass.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bit 1 marks a whole-model change, 16 a viewModel change and 32 a full invalidate.
    * executeBindings also tests bits 2, 4 and 8 and adds 1024 or 2048 locally for the interval
    * text.
    */
   public long mDirtyFlags = -1L;
   public final CoordinatorLayout coordinatorLayout;
   public final LinearLayout containerLayout;
   public final ActionTextField firstField;
   public final View.OnClickListener firstClickListener;
   public final ActionTextField secondField;
   public final View.OnClickListener secondClickListener;
   public final ActionTextField thirdField;
   public final View.OnClickListener thirdClickListener;
   public final ActionLabel actionLabel;
   public final View.OnClickListener labelClickListener;
   public final RelativeLayout rootLayout;
   public final ProgressBar progressBar;
   public final ImageView imageView;
   public final View.OnClickListener imageClickListener;

   public ProfileEditBinding(DataBindingComponent component, View root) {
      // Thirteen slots: root 0, container 1, fields 2 to 4, label 5, activity bar 6, row layout 7,
      // progress bar 8, image 9, then the three id-mapped views.
      this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
   }
   public ProfileEditBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(component, root, 1, (FrameLayout)bindings[12], (ActivityBarLayout)bindings[6], (ObservableScrollView)bindings[10], (TextView)bindings[11]);
      this.activityBar.setTag((Object)null);
      this.coordinatorLayout = (CoordinatorLayout)bindings[0];
      this.coordinatorLayout.setTag((Object)null);
      this.containerLayout = (LinearLayout)bindings[1];
      this.containerLayout.setTag((Object)null);
      this.firstField = (ActionTextField)bindings[2];
      this.firstField.setTag((Object)null);
      this.secondField = (ActionTextField)bindings[3];
      this.secondField.setTag((Object)null);
      this.thirdField = (ActionTextField)bindings[4];
      this.thirdField.setTag((Object)null);
      this.actionLabel = (ActionLabel)bindings[5];
      this.actionLabel.setTag((Object)null);
      this.rootLayout = (RelativeLayout)bindings[7];
      this.rootLayout.setTag((Object)null);
      this.progressBar = (ProgressBar)bindings[8];
      this.progressBar.setTag((Object)null);
      this.imageView = (ImageView)bindings[9];
      this.imageView.setTag((Object)null);
      setRootTag(root);
      // Wrappers are numbered 1 to 3 for the fields in order, 4 for the label and 5 for the image.
      this.labelClickListener = new ClickListener(this, 4);
      this.secondClickListener = new ClickListener(this, 2);
      this.thirdClickListener = new ClickListener(this, 3);
      this.imageClickListener = new ClickListener(this, 5);
      this.firstClickListener = new ClickListener(this, 1);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0L;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // The inherited values are read once, so every check below sees the same profile and
      // updating state.
      Profile profile = this.profile;
      long durationLong = 0L;
      boolean zeroDuration = false;
      Profile.Type type = null;
      boolean editable = false;
      String name = null;
      String url = null;
      String updatingThirdFieldText = null;

      boolean updating = this.updating;

      // Mask 34 (bits 2 and 32) controls reading the profile and updating the fields.
      long modelDirtyFlag = dirtyFlags & 34L;
      float paddingTop = 0.f;

      if (modelDirtyFlag != 0L) {
         // A null profile leaves name, url and type null and the interval 0, which makes the
         // fields editable and shows the interval as disabled.
         if (profile != null) {
            durationLong = profile.getInterval();
            url = profile.getSource();
            type = profile.getType();
            name = profile.getName();
         }

         zeroDuration = durationLong == 0L;
         // Fields two and three are editable for any type other than File, including a null type.
         editable = type != Profile.Type.File;
         if (modelDirtyFlag != 0L) {
            // Bit 2048 selects the disabled text; bit 1024 selects the minutes text computed
            // below.
            if (zeroDuration) {
               dirtyFlags |= 2048L;
            } else {
               dirtyFlags |= 1024L;
            }
         }
      }

      // Mask 53 is bits 1, 4, 16 and 32, so whole-model, viewModel and full invalidations all redo
      // the padding.
      if ((dirtyFlags & 53L) != 0L) {
         this.updateRegistration(0, (Observable)null);
         paddingTop += this.containerLayout.getResources().getDimension(R.dimen.toolbarHeight);
      }

      int progressVisibility = 0;
      int imageVisibility = 0;
      // Mask 40 (bits 8 and 32) controls the visibility swap driven by updating.
      modelDirtyFlag = dirtyFlags & 40L;
      if (modelDirtyFlag != 0L) {
         if (modelDirtyFlag != 0L) {
            if (updating) {
               dirtyFlags |= 640L;
            } else {
               dirtyFlags |= 320L;
            }
         }

         // The values are View.VISIBLE (0) and View.GONE (8): while updating, the progress bar
         // shows and the image hides, and otherwise the reverse.
         progressVisibility = updating ? 0 : 8;
         imageVisibility = updating ? 8 : 0;
      }

      if ((dirtyFlags & 1024L) != 0L) {
         // Integer division truncates: 300000 ms gives 5 minutes and 90000 ms gives 1.
         long durationMinutesLong = durationLong / 1000L / 60L;
         updatingThirdFieldText = this.thirdField.getResources().getString(R.string.format_minutes, new Object[] {Long.valueOf(durationMinutesLong)});
      }

      modelDirtyFlag = dirtyFlags & 34L;
      if (modelDirtyFlag != 0L) {
         // A zero interval replaces the minutes text with the disabled string. Outside mask 34 the
         // text is cleared, and in that case it is not applied below.
         updatingThirdFieldText = zeroDuration ? this.thirdField.getResources().getString(R.string.interval_disabled) : updatingThirdFieldText;
      } else {
         updatingThirdFieldText = null;
      }

      if ((dirtyFlags & 53L) != 0L) {
         ViewBindingAdapter.setPaddingTop(this.activityBar, 0);
         ViewBindingAdapter.setPaddingStart(this.coordinatorLayout, 0);
         ViewBindingAdapter.setPaddingEnd(this.coordinatorLayout, 0);
         // The container's top padding is the toolbar height taken above; the other paddings are
         // reset to 0.
         ViewBindingAdapter.setPaddingTop(this.containerLayout, paddingTop);
         ViewBindingAdapter.setPaddingBottom(this.containerLayout, 0);
      }

      // Listeners are attached only on a full invalidate.
      if ((dirtyFlags & 32L) != 0L) {
         this.firstField.setOnClickListener(firstClickListener);
         this.secondField.setOnClickListener(secondClickListener);
         this.thirdField.setOnClickListener(thirdClickListener);
         this.actionLabel.setOnClickListener(labelClickListener);
         this.imageView.setOnClickListener(imageClickListener);
      }

      // Reuses the mask 34 result from above, so name, url and enabled states change together with
      // the interval text.
      if (modelDirtyFlag != 0L) {
         this.firstField.setText(name);

         this.secondField.setEnabled(editable);
         this.secondField.setText(url);

         this.thirdField.setEnabled(editable);
         this.thirdField.setText(updatingThirdFieldText);
      }

      if ((dirtyFlags & 40L) != 0L) {
         this.progressBar.setVisibility(progressVisibility);
         this.imageView.setVisibility(imageVisibility);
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
         // Replaces all bits with 32, which every mask in executeBindings includes, so the next
         // pass rewrites every view.
         this.mDirtyFlags = 32L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldID, Object object, int fieldID) {
      // Only local field 0 is observed; any other id reports no change.
      switch(localFieldID) {
      case 0:
         return this.onChangeModel((Model)object, fieldID);
      default:
         return false;
      }
   }

   private boolean onChangeModel(Model object, int fieldID) {
      // Returning true means the change was recorded and a rebind follows; other field ids set
      // nothing and return false.
      if (fieldID == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else if (fieldID == BR.viewModel) {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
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
      sViewsWithIds.put(R.id.scrollRoot, 10);
      sViewsWithIds.put(R.id.title, 11);
      sViewsWithIds.put(R.id.frameLayout, 12);
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted here, so every id returns false.
        return false;
    }
}
