/*
 * Declares the two text input fields of the R.layout.z form and inflates that layout into a
 * binding. Subclasses pass the mapped fields to the constructor, and the short inflate overload
 * delegates with a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class InputPairBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextInputEditText secondInput;

    public InputPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText firstInput
        , TextInputEditText secondInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @NonNull
    public static InputPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static InputPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The binding made for R.layout.z is cast to InputPairBinding, and the cast throws
        // ClassCastException if it is another type.
        return (InputPairBinding)ViewDataBinding.inflateInternal(inflater, com.selderix.acc.design.R.layout.z, root, attachToRoot, component);
    }

}
