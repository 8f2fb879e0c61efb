/*
 * Abstract base for the text_input layout binding. It keeps the edit text and input layout, and
 * offers static helpers that inflate the layout through data binding and return the result typed
 * as this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.selderix.acc.design.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputBinding extends ViewDataBinding {

    public TextInputBinding(Object bindingComponent, View root, int localFieldCount,
                            TextInputEditText editText, TextInputLayout inputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.inputLayout = inputLayout;
    }


    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        // The default component is looked up, but the layout is inflated without one.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * obj is passed to inflateInternal as the binding component. The cast expects the binding
     * created for R.layout.text_input to extend this class.
     */
    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup viewgroup, boolean flag,
                                                 Object obj)
    {
        return (TextInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.text_input, viewgroup, flag, obj);
    }
}
