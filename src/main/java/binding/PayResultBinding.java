/*
 * Holds the root of one inflated layout. inflate is the only way to build it, and getRoot hands
 * back the same LinearLayout each time.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** View binding of the payment result screen (layout pay_result); its views are looked up by id. */
public final class PayResultBinding implements ViewBinding {
    private final LinearLayout rootView;

    private PayResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PayResultBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new PayResultBinding((LinearLayout) inflater.inflate(R.layout.pay_result, null, false));
    }
}
