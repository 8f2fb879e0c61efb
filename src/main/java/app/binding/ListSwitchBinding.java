/*
 * Wraps a layout whose root is a LinearLayout and which holds a CheckBox, a RecyclerView, two
 * TextViews, an inner LinearLayout and a Switch. inflate builds the tree and calls bind. bind
 * resolves the six children in order and throws on the first missing one, naming its resource, so
 * a returned holder has every view set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;

public final class ListSwitchBinding implements ViewBinding {
    /**
     * Root, returned by getRoot. It is distinct from contentLayout even though both are
     * LinearLayouts.
     */
    public final LinearLayout rootLayout;

    public final CheckBox enableCheckBox;

    public final RecyclerView recyclerList;

    public final TextView firstTextView;

    public final TextView secondTextView;

    /**
     * Inner container found by its own ID rather than being the root, so it is a different object
     * from rootLayout.
     */
    public final LinearLayout contentLayout;

    public final Switch toggleSwitch;

    public ListSwitchBinding(LinearLayout rootLayout, CheckBox enableCheckBox,
            RecyclerView recyclerList, TextView firstTextView, TextView secondTextView,
            LinearLayout contentLayout, Switch toggleSwitch) {
        this.rootLayout = rootLayout;
        this.enableCheckBox = enableCheckBox;
        this.recyclerList = recyclerList;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.contentLayout = contentLayout;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ListSwitchBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root is left detached.
        return inflate(inflater, null, false);
    }

    public static ListSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the root by hand when asked; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.X, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListSwitchBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so the break path always reports the child that
        // was just found missing.
        missingId: {
            id = R.id.v;
            CheckBox enableCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (enableCheckBox == null) {
                break missingId;
            }

            id = R.id.K;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.x1;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.y1;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.L1;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.D3;
            Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all six children have been found.
            return new ListSwitchBinding((LinearLayout) rootView, enableCheckBox, recyclerList,
                    firstTextView, secondTextView, contentLayout, toggleSwitch);
        }
        // For example, if only the Switch at R.id.D3 is missing, five lookups pass and id stays at
        // R.id.D3 for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
