/*
 * Binds a search bar whose root layout takes its padding from the design state of the
 * ActivityBarViewModel held in item. The view array has four slots: the image, edit text and list
 * are found by id, and slot 0 is the root. The base class keeps the three views found by id. Model
 * callbacks set dirty bits. executeBindings() takes and clears those bits under the lock and
 * reapplies all four paddings when any of bits 1, 2 or 4 is set.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.AppRecyclerView;

import viewmodel.ActivityBarViewModel;
import model.DesignStateModel;

public class SearchBarBinding extends SearchBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        // Maps view ids to array slots 1 to 3, leaving slot 0 for the root layout that the
        // constructor reads.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.image_view, 1);
        VIEWS_WITH_IDS.put(R.id.edit_text, 2);
        VIEWS_WITH_IDS.put(R.id.recycler_view, 3);
    }

    public SearchBarBinding(DataBindingComponent bindingcomponent, View view)
    {
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    public SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // 1 is the count of observable local fields, matching local field 0 in onFieldChange().
        super(bindingComponent, root, 1, (ImageView)bindings[1], (AppCompatEditText)bindings[2], (AppRecyclerView)bindings[3]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a whole-model change and bit 2 a designState change. Both fall inside mask 7 in
     * executeBindings().
     */
    private boolean onChangeModel(ActivityBarViewModel model, int fieldId)
    {
        if (fieldId == BR._all) {
            synchronized (this)
            {
                dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == BR.designState) {
            synchronized (this)
            {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        long flags;
        synchronized (this)
        {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The paddings default to 0, so a null model or a null design state clears the padding
        // instead of keeping the old value.
        int start = 0;
        int top = 0;
        int end = 0;
        int bottom = 0;
        ActivityBarViewModel model = item;
        if ((flags & 7L) != 0L) {
            DesignStateModel designstatemodel = null;
            if (model != null) {
                designstatemodel = model.getDesignState();
            }
            if (designstatemodel != null) {
                start = designstatemodel.getStart();
                top = designstatemodel.getTop();
                end = designstatemodel.getEnd();
                bottom = designstatemodel.getBottom();
            }
        }
        if ((flags & 7L) != 0L) {
            // All four sides are written together; a design state with start 16, top 24, end 16
            // and bottom 0 gives the layout exactly those paddings.
            ViewBindingAdapter.setPaddingStart(rootLayout, start);
            ViewBindingAdapter.setPaddingTop(rootLayout, top);
            ViewBindingAdapter.setPaddingEnd(rootLayout, end);
            ViewBindingAdapter.setPaddingBottom(rootLayout, bottom);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 4 is the full-rebind bit, and mask 7 in executeBindings() includes it.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
            case 0:
                // Local field 0 holds the model, and a designState change sets bit 2.
                return onChangeModel((ActivityBarViewModel)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
