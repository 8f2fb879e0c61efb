/*
 * Wraps a form layout whose root is a LinearLayout, with fields for three CheckBoxes, six
 * EditTexts and five TextViews. inflate creates the tree from the layout resource and passes it to
 * bind. bind finds each of the fourteen children by ID in a fixed order and stops at the first
 * absent one, throwing an exception that names it. Callers can also bind a root they inflated
 * themselves. Either way, a returned instance holds no null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;

public final class FormItemBinding implements ViewBinding {
    /**
     * Root of the form, returned by getRoot. bind casts it to LinearLayout only after all fourteen
     * children have been found.
     */
    public final LinearLayout rootLayout;

    public final CheckBox firstCheckBox;

    public final CheckBox secondCheckBox;

    public final EditText firstEditText;

    public final TextView firstTextView;

    public final CheckBox thirdCheckBox;

    public final EditText secondEditText;

    public final EditText thirdEditText;

    public final EditText fourthEditText;

    public final EditText fifthEditText;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;

    public final EditText sixthEditText;

    public final TextView fifthTextView;

    /**
     * Field order matches argument order. bind passes the views by position, so swapping two
     * arguments of the same type would compile but silently bind the wrong widgets.
     */
    public FormItemBinding(LinearLayout rootLayout, CheckBox firstCheckBox, CheckBox secondCheckBox,
            EditText firstEditText, TextView firstTextView, CheckBox thirdCheckBox,
            EditText secondEditText, EditText thirdEditText, EditText fourthEditText,
            EditText fifthEditText, TextView secondTextView, TextView thirdTextView,
            TextView fourthTextView, EditText sixthEditText, TextView fifthTextView) {
        this.rootLayout = rootLayout;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.firstEditText = firstEditText;
        this.firstTextView = firstTextView;
        this.thirdCheckBox = thirdCheckBox;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.fifthEditText = fifthEditText;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.sixthEditText = sixthEditText;
        this.fifthTextView = fifthTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static FormItemBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root is detached and has no container layout parameters.
        return inflate(inflater, null, false);
    }

    public static FormItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand when asked; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.W, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormItemBinding bind(View rootView) {
        int id;
        // id always holds the ID of the latest lookup, so a break leaves it naming the first
        // missing child.
        missingId: {
            // IDs are resolved only under this rootView, so the same ID used in another layout
            // does not clash; j0, S1 and U1 also appear in ToolbarFormBinding.
            id = R.id.j0;
            CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBox == null) {
                break missingId;
            }

            id = R.id.k0;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }

            id = R.id.h1;
            EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) {
                break missingId;
            }

            id = R.id.Q1;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.R1;
            CheckBox thirdCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (thirdCheckBox == null) {
                break missingId;
            }

            id = R.id.S1;
            EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) {
                break missingId;
            }

            id = R.id.T1;
            EditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
            if (thirdEditText == null) {
                break missingId;
            }

            id = R.id.U1;
            EditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
            if (fourthEditText == null) {
                break missingId;
            }

            id = R.id.V1;
            EditText fifthEditText = ViewBindings.findChildViewById(rootView, id);
            if (fifthEditText == null) {
                break missingId;
            }

            id = R.id.W1;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.U2;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.e3;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.f3;
            EditText sixthEditText = ViewBindings.findChildViewById(rootView, id);
            if (sixthEditText == null) {
                break missingId;
            }

            id = R.id.a4;
            TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even when
            // every child was found.
            return new FormItemBinding((LinearLayout) rootView, firstCheckBox, secondCheckBox,
                    firstEditText, firstTextView, thirdCheckBox, secondEditText, thirdEditText,
                    fourthEditText, fifthEditText, secondTextView, thirdTextView, fourthTextView,
                    sixthEditText, fifthTextView);
        }
        // For example, if only the view at R.id.f3 is absent, twelve lookups pass, id is left at
        // R.id.f3, and the message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
