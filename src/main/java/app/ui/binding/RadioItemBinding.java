/*
 * Binds a radio row made of a divider, title, subtitle and radio button, all mapped from layout
 * tags because no ids are pinned. When bits 1 or 4 are set, executeBindings clears the divider
 * background and both texts and hides the subtitle. When bits 2 or 4 are set, it copies the
 * inherited checked value into the button. invalidateAll's bit 4 triggers both.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public class RadioItemBinding extends RadioRowBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = null;
   public long mDirtyFlags = -1L;
   public final RelativeLayout rootLayout;

   public RadioItemBinding(DataBindingComponent component, View root) {
      // Five slots: root layout at 0, then divider, title, subtitle and radio button at 1 to 4.
      this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
   }
   public RadioItemBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(component, root, 0, (View)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (MaterialRadioButton)bindings[4]);
      this.divider.setTag((Object)null);
      this.title.setTag((Object)null);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.subtitle.setTag((Object)null);
      this.radioButton.setTag((Object)null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags = 0L;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      boolean check = this.checked;
      long textDirtyFlag = dirtyFlags & 5L;
      int subtitleVisibility;
      if (textDirtyFlag != 0L) {
         if (textDirtyFlag != 0L) {
            dirtyFlags |= 16L;
         }

         // The subtitle is hidden (View.GONE) whenever the text group is rebound.
         subtitleVisibility = 8;
      } else {
         subtitleVisibility = 0;
      }

      // Mask 6 is bits 2 and 4; for example, flags 4 gives 4 & 6 = 4, so the button state is set.
      long checkedDirtyFlag = 6L & dirtyFlags;
      if ((dirtyFlags & 5L) != 0L) {
         ViewBindingAdapter.setBackground(this.divider, null);
         TextViewBindingAdapter.setText(this.title, null);
         TextViewBindingAdapter.setText(this.subtitle, null);
         this.subtitle.setVisibility(subtitleVisibility);
      }

      if (checkedDirtyFlag != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.radioButton, check);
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
         // Bit 4 alone satisfies both masks, so a full invalidate redoes the texts and the checked
         // state.
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldID, Object object, int fieldID) {
      // No observable fields are registered, so no change is ever reported.
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
