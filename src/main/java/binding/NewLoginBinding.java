/*
 * Wraps one inflated layout whose root must be a LinearLayout. Instances come only from inflate,
 * and getRoot returns that root for the caller to place.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** View binding of the login screen (layout new_login); its views are looked up by id. */
public final class NewLoginBinding implements ViewBinding {
    private final LinearLayout rootView;

    private NewLoginBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NewLoginBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the returned root is not attached anywhere.
        return new NewLoginBinding((LinearLayout) inflater.inflate(R.layout.new_login, null, false));
    }
}
