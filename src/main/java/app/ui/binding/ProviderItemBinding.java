/*
 * Binds a provider list row: title, subtitle, label, a clickable container with a progress bar and
 * icon, and a size indicator. Local field 0 is an item model and 1 a provider view model. Their
 * change callbacks set bits in dirtyFlags, and invalidateAll() sets 0x80. executeBindings() takes
 * the bits and reads provider and clickListener from the base fields. It derives the texts,
 * clickability and progress visibility, then writes each view only when its mask matches, so a
 * pass touches only the views whose inputs changed.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import com.selderix.acc.design.util.FormatUtils;
import com.selderix.acc.design.util.DurationUtils;
import com.selderix.acc.design.util.ViewUtils;
import viewmodel.ProviderViewModel;
import model.ProfileItemModel;

public class ProviderItemBinding extends ProviderBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final View indicator;
    public final ProgressBar progress;
    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 128.
     */
    public long dirtyFlags = -1;

    public ProviderItemBinding(DataBindingComponent bindingComponent, View root) {
        // The layout has eight slots, with no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ProviderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5 and 6 go to the base's label, container and icon, and two local fields are
        // observed.
        super(bindingComponent, root, 2, (TextView) bindings[3], (FrameLayout) bindings[5], (ImageView) bindings[6]);
        this.label.setTag(null);
        this.container.setTag(null);
        // Slots 0, 1, 2, 4 and 7 hold the root, title, subtitle, indicator and progress bar.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);
        this.indicator = (View) bindings[4];
        this.indicator.setTag(null);
        this.progress = (ProgressBar) bindings[7];
        this.progress.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 (0x80) is the full-rebind bit. Every mask in executeBindings() contains it, and it alone
            // drives the indicator sizing.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Any other local field id is ignored and returns false.
                return onChangeStatus((ProfileItemModel) object, fieldId);
            case 1:
                return onChangeProvider((ProviderViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatus(ProfileItemModel ProfileItemModel, int fieldId) {
        // A whole item-model change sets 0x1 and a currentTime change sets 0x10. Both lie in the
        // label mask 0xb3.
        if (fieldId == com.selderix.acc.design.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.selderix.acc.design.BR.currentTime) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeProvider(ProviderViewModel ProviderViewModel, int fieldId) {
        // A whole provider-view-model change sets 0x2, which reaches the label mask and both
        // container masks.
        if (fieldId == com.selderix.acc.design.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == com.selderix.acc.design.BR.updatedAt) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == com.selderix.acc.design.BR.updating) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The base fields are read once into locals for the whole pass.
        android.view.View.OnClickListener clickListener = this.clickListener;
        com.github.kr328.clash.core.model.Provider provider = this.provider;
        int progressVisibility = 0;
        java.lang.String labelString = null;
        // changing is set by 0x80, 0x20, 0x10, 0x2 or 0x1: a reset, updatedAt, currentTime or
        // either whole-object change.
        boolean changing = (dirtyFlags & 0xb3) != 0;
        // providerChanged is set by 0x80, 0x40, 0x4 or 0x2.
        boolean providerChanged = (dirtyFlags & 0xc6) != 0;
        java.lang.String providerUpdateDate = null;
        boolean clickable = false;
        java.lang.String providerTitle = null;
        // 0x88 means a reset or bit 0x8. describe() receives the provider even when it is null,
        // while the title stays null unless a provider is present.
        if ((dirtyFlags & 0x88) != 0) {
            providerUpdateDate = FormatUtils.describe(provider, getRoot().getContext());
            if (provider != null) {
                providerTitle = provider.getName();
            }
        }
        // 0xf7 is every low bit except 0x8, so any change other than that bit alone recomputes the
        // label and container values.
        if ((dirtyFlags & 0xf7) != 0) {
            if (changing) {
                // The label is formatted from a fixed 0L, so its text depends only on the context.
                labelString = DurationUtils.formatElapsed(0L, getRoot().getContext());
            }
            if (providerChanged) {
                if ((dirtyFlags & 0xc2) != 0) {
                    dirtyFlags |= 0x400L;
                }

                if ((dirtyFlags & 0xc2) != 0) {
                    dirtyFlags |= 0x100L;
                }
                clickable = true;
                // Example: an updating change leaves 0x40, so providerChanged is true and 0x40 &
                // 0xc2 is nonzero. Visibility becomes 8 (View.GONE), and the progress bar is
                // hidden.
                progressVisibility = (dirtyFlags & 0xc2) != 0 ? 8 : 0;
            }
        }
        if ((dirtyFlags & 0xb3) != 0) {
            // 0xb3 equals the changing mask and lies inside 0xf7, so labelString has already been
            // computed whenever this runs.
            TextViewBindingAdapter.setText(this.label, labelString);
        }
        // 0xc2 lies inside 0xc6, so clickable is always true here and the container becomes
        // focusable.
        if ((dirtyFlags & 0xc2) != 0) {
            this.container.setFocusable(clickable);
            this.progress.setVisibility(progressVisibility);
            this.icon.setVisibility(0);
        }
        if ((dirtyFlags & 0xc6) != 0) {
            // With only 0x4 set, this block rebinds the click listener while the progress and icon
            // block above is skipped.
            ViewBindingAdapter.setOnClick(this.container, clickListener, clickable);
        }
        if ((dirtyFlags & 0x88) != 0) {
            // Example: after invalidateAll() the flags are 0x80, so 0x88 matches and the title and
            // subtitle take the provider's name and description.
            TextViewBindingAdapter.setText(this.title, providerTitle);
            TextViewBindingAdapter.setText(this.subtitle, providerUpdateDate);
        }
        if ((dirtyFlags & 0x80) != 0) {
            // Only a reset (0x80) sizes the indicator, to 1.5 times the indicator_size dimension
            // in pixels as returned by getDimension().
            ViewUtils.setSize(this.indicator, this.indicator.getResources().getDimension(R.dimen.indicator_size) * 1.5f);
        }
    }

    static {
        // This layout has no includes and no id-only views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
