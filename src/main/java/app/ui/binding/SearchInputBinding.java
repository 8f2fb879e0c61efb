/*
 * A text-input layout binding with no bound expressions. It maps a three-slot view array in which
 * the input layout and edit text are found by id and the root layout sits in slot 0. It hands the
 * two id views to the base class and tracks only a pending flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SearchInputBinding extends TextInputBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        // Slot 1 is the input layout and slot 2 the edit text, matching the casts in the
        // constructor.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.text_input_layout, 1);
        VIEWS_WITH_IDS.put(R.id.text_input_edit_text, 2);
    }

    public SearchInputBinding(DataBindingComponent bindingcomponent, View view)
    {
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    public SearchInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // There are 0 observable local fields, so onFieldChange() has nothing to route and returns
        // false.
        super(bindingComponent, root, 0, (TextInputEditText)bindings[2], (TextInputLayout)bindings[1]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Nothing is bound; only the pending state is cleared.
    @Override
    public void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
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
            // Bit 1 makes hasPendingBindings() report pending work until executeBindings() clears it.
            dirtyFlags = 1L;
        }
        // requestRebind() schedules the pass that clears this bit.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
