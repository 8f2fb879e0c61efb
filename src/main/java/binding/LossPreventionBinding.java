/*
 * The private constructor is reached only through inflate, which builds the view tree and keeps
 * its root for getRoot to return.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** View binding of the loss-prevention screen (layout loss_prevention); its views are looked up by id. */
public final class LossPreventionBinding implements ViewBinding {
    private final LinearLayout rootView;

    private LossPreventionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LossPreventionBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached for the caller to attach.
        return new LossPreventionBinding((LinearLayout) inflater.inflate(R.layout.loss_prevention, null, false));
    }
}
