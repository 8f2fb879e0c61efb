/*
 * Wraps a panel layout whose root is a LinearLayout, with fields for nine TextViews, one
 * RelativeLayout and one ImageView. inflate builds the tree and hands it to bind. bind resolves
 * eleven child IDs in order and aborts on the first missing one with a NullPointerException
 * carrying that ID's resource name. Only after all eleven are found does it cast the root and
 * build the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;

public final class InfoPanelBinding implements ViewBinding {
    /**
     * Root of the panel: the cast rootView passed to bind, and the object getRoot returns.
     */
    public final LinearLayout rootLayout;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;

    public final TextView fifthTextView;

    public final TextView sixthTextView;

    public final TextView seventhTextView;

    /**
     * Held as a plain RelativeLayout found by ID like the other children. Unlike the included
     * layouts in DrawerMainBinding, no nested binding is built from it.
     */
    public final RelativeLayout headerLayout;

    public final TextView eighthTextView;

    public final TextView ninthTextView;

    public final ImageView iconImage;

    /**
     * Stores the views as given. bind supplies them in the order it looked them up, so the
     * constructor arguments match that order.
     */
    public InfoPanelBinding(LinearLayout rootLayout, TextView firstTextView,
            TextView secondTextView, TextView thirdTextView, TextView fourthTextView,
            TextView fifthTextView, TextView sixthTextView, TextView seventhTextView,
            RelativeLayout headerLayout, TextView eighthTextView, TextView ninthTextView,
            ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.headerLayout = headerLayout;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.iconImage = iconImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static InfoPanelBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root is detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    public static InfoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached and then adds the root by hand below. parent still supplies
        // layout parameters, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoPanelBinding bind(View rootView) {
        int id;
        // Each lookup first overwrites id, so after a break id names the first child that was
        // missing.
        missingId: {
            id = R.id.z;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.A;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.D;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.E;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.F;
            TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = R.id.G;
            TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = R.id.g1;
            TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
            if (seventhTextView == null) {
                break missingId;
            }

            id = R.id.a2;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.u2;
            TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
            if (eighthTextView == null) {
                break missingId;
            }

            id = R.id.v2;
            TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
            if (ninthTextView == null) {
                break missingId;
            }

            id = R.id.N4;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned a view. The LinearLayout cast can
            // still throw if the root is of another type.
            return new InfoPanelBinding((LinearLayout) rootView, firstTextView, secondTextView,
                    thirdTextView, fourthTextView, fifthTextView, sixthTextView, seventhTextView,
                    headerLayout, eighthTextView, ninthTextView, iconImage);
        }
        // For example, if the ImageView at R.id.N4 is absent, ten lookups pass and the message
        // names R.id.N4's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
