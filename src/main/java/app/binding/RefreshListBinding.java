/*
 * Wraps the inflated invited-friends layout and gives callers only its LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** View binding of the invited-friends list (layout refresh_list); its views are looked up by id. */
public final class RefreshListBinding implements ViewBinding {
    private final LinearLayout rootView;

    private RefreshListBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped, and a non-LinearLayout root
        // throws ClassCastException.
        return new RefreshListBinding((LinearLayout) inflater.inflate(R.layout.refresh_list, null, false));
    }
}
