/*
 * Holds the inflated notice-list root as a public field and returns the same object from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** The notice list screen; InformationActivity looks its views up by id itself. */
public final class ActivityInformationBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    /**
     * Unlike the private constructors of the other bindings, this one is public, so an existing
     * LinearLayout can be wrapped without inflating.
     */
    public ActivityInformationBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ActivityInformationBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_information, null, false);
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityInformationBinding((LinearLayout) root);
    }
}
