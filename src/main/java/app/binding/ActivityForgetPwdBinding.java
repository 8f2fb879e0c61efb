/*
 * Wraps the reset-password layout's LinearLayout root. No child views are held, so callers find
 * them on getRoot themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** View binding of the reset-password screen (layout activity_forget_pwd); its views are looked up by id. */
public final class ActivityForgetPwdBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ActivityForgetPwdBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityForgetPwdBinding inflate(LayoutInflater inflater) {
        // A layout root other than a LinearLayout throws ClassCastException here, and no parent
        // means the root's layout_ attributes are dropped.
        return new ActivityForgetPwdBinding((LinearLayout) inflater.inflate(R.layout.activity_forget_pwd, null, false));
    }
}
