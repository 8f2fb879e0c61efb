/*
 * Abstract base for a row with a divider, title, subtitle and material radio button. The
 * constructor stores the views. checked is a plain field, and assigning it has no side effect in
 * this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public abstract class RadioRowBinding extends ViewDataBinding {
    public final View divider;

    public final TextView title;

    public final TextView subtitle;

    public final MaterialRadioButton radioButton;

    public boolean checked;

    public RadioRowBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, TextView title, TextView subtitle, MaterialRadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.radioButton = radioButton;
    }
}
