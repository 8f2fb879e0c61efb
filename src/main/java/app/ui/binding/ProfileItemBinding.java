/*
 * Binds a profile list item from the item, onSelectListener and onDeleteListener variables of its
 * base class: it fills a title, a subtitle and a label, and wires clicks on the container and the
 * frame. Observed field 0 reports model changes to handleModelChange, which sets 0x1 for any
 * change and 0x10 for elapsed; invalidateAll sets 0x20. While it runs, executeBindings derives
 * further bits (0x40 and up) to decide which strings to build. As a result, a created item shows
 * only its name, while one not yet created also shows its size and elapsed time.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;

public class ProfileItemBinding extends ItemLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.view.View dividerView;

    public ProfileItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are seven slots and no id table: slot 0 is the container, 1 the divider, 2 the
        // title, 3 the subtitle, 4 the label, 5 the divider view and 6 the frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.label.setTag(null);
        this.divider.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.dividerView = (android.view.View) bindings[5];
        this.dividerView.setTag(null);
        this.frame.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only slot 0 is handled; a change from any other slot returns false and schedules
        // nothing.
        return handleModelChange((model.ProfileItemModel) object, fieldId);
    }
    public final boolean handleModelChange(model.ProfileItemModel Model
            , int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.elapsed) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener OnDeleteListener = onDeleteListener;
        android.view.View.OnClickListener OnSelectListener = onSelectListener;
        java.lang.String modelName = null;
        model.ItemModel Model = item;
        boolean modelCreated = false;
        // model.created ? View.GONE : 0
        int modelCreatedViewGONE = 0;
        java.lang.String modelDurationStr = null;
        java.lang.String modelSubTitle = null;
        java.lang.String labelText = null;
        android.graphics.drawable.Drawable dividerBackground = null;

        // Mask 0x39 is 0x1 | 0x8 | 0x10 | 0x20, every bit that a model change or an invalidate can
        // set. 0x28 narrows this to the full-rebind bits, so an elapsed-only change (0x10) rereads
        // isCreated but does not reread the name.
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                if (Model != null) {
                    modelName = Model.getName();
                }
            }
            if (Model != null) {
                modelCreated = Model.isCreated();
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(modelCreated) {
                        // 0xa80 and 0x540 mark the created and not-created branches. Of their
                        // bits, only 0x40 is read below, so the byte size is formatted only for an
                        // item that is not created; 0x1000 gates the elapsed string in the same
                        // way.
                        dirtyFlags |= 0xa80L;
                }
                else {
                        dirtyFlags |= 0x540L;
                }
            }
            if((dirtyFlags & 0x39L) != 0) {
                if(modelCreated) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                    modelCreatedViewGONE = ((modelCreated) ? (View.GONE) : (0));
                    dividerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.divider.getContext(), modelCreated ? R.drawable.b : R.drawable.a);
            }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                modelDurationStr = com.selderix.acc.design.util.DurationUtils.formatElapsed(0L - (Model != null ? Model.getElapsed() : 0L), getRoot().getContext());
        }
        if ((dirtyFlags & 0x40L) != 0) {
                modelSubTitle = com.selderix.acc.design.util.FormatUtils.formatBytes(Model != null ? Model.getSize() : 0L);
        }
        // The subtitle survives only on a full rebind of an item that is not created. An
        // elapsed-only change clears it here but also skips the setText below, so the size already
        // on screen stays as it was.
        if ((dirtyFlags & 0x28L) == 0 || modelCreated) {
            modelSubTitle = null;
        }
        // A created item keeps labelText null. When the elapsed value of an item that is not
        // created changes, only its label text is rewritten, because the 0x28 block below is
        // skipped.
        if ((dirtyFlags & 0x39L) != 0 && !modelCreated) {
            labelText = modelDurationStr;
        }
        if ((dirtyFlags & 0x39L) != 0) {
            TextViewBindingAdapter.setText(this.label, labelText);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.label.setVisibility(modelCreatedViewGONE);
            ViewBindingAdapter.setBackground(this.divider, dividerBackground);
            TextViewBindingAdapter.setText(this.titleView, modelName);
            TextViewBindingAdapter.setText(this.subtitleView, modelSubTitle);
            this.subtitleView.setVisibility(modelCreatedViewGONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // This runs only after invalidateAll and applies one and a half times the R.dimen.c
            // dimension in pixels; for example, 2 becomes 3.
            com.selderix.acc.design.util.ViewUtils.applyDimension(this.dividerView, this.dividerView.getResources().getDimension(R.dimen.c)*1.5f);
        }
        // The listeners are bound only when 0x20 is pending (this class never sets 0x2 or 0x4), so
        // assigning onDeleteListener or onSelectListener takes effect only after invalidateAll.
        if ((dirtyFlags & 0x22L) != 0) {
            this.frame.setOnClickListener(OnDeleteListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.container.setOnClickListener(OnSelectListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
