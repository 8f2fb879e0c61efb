/*
 * Wraps a form layout whose root is a LinearLayout, holding a CheckBox, two EditTexts, a TextView
 * and an included toolbar sub-layout. The toolbar is wrapped in its own ToolbarBinding. inflate
 * creates the tree and calls bind. bind resolves five child IDs in order and runs
 * ToolbarBinding.bind on the toolbar child, so either level can throw for a missing view.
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

public final class ToolbarFormBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final CheckBox checkBox;

    /**
     * Nested binding built by ToolbarBinding.bind from the child found at R.id.F0, exposing that
     * sub-layout's toolbar widgets.
     */
    public final ToolbarBinding toolbarInclude;

    public final EditText firstEditText;

    public final EditText secondEditText;

    public final TextView statusTextView;

    public ToolbarFormBinding(LinearLayout rootLayout, CheckBox checkBox, ToolbarBinding toolbarInclude,
            EditText firstEditText, EditText secondEditText, TextView statusTextView) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.toolbarInclude = toolbarInclude;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.statusTextView = statusTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root is left detached.
        return inflate(inflater, null, false);
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the root by hand below; a null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarFormBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.j0;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.F0;
            // Found as a plain View, then handed to ToolbarBinding.bind. That call checks four
            // toolbar children and casts this view to ConstraintLayout.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // A failure in the nested bind escapes at once, so the EditText and TextView lookups
            // below are never reached.
            ToolbarBinding toolbarInclude = ToolbarBinding.bind(toolbarView);

            id = R.id.S1;
            EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) {
                break missingId;
            }

            id = R.id.U1;
            EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) {
                break missingId;
            }

            id = R.id.k4;
            TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
            if (statusTextView == null) {
                break missingId;
            }

            return new ToolbarFormBinding((LinearLayout) rootView, checkBox, toolbarInclude, firstEditText, secondEditText, statusTextView);
        }
        // For example, if the TextView at R.id.k4 is absent while the toolbar and both EditTexts
        // exist, id is R.id.k4 and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
