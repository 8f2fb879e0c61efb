/*
 * Wraps the inflated account layout, whose root must be a LinearLayout, and exposes it only
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** View binding of the account screen (layout activity_account); its views are looked up by id. */
public final class ActivityAccountBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ActivityAccountBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are dropped, so the parent it is later added
     * to decides its size.
     */
    public static ActivityAccountBinding inflate(LayoutInflater inflater) {
        return new ActivityAccountBinding((LinearLayout) inflater.inflate(R.layout.activity_account, null, false));
    }
}
