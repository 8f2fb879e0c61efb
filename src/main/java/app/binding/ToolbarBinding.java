/*
 * Wraps a toolbar layout whose root is a ConstraintLayout, with fields for a Toolbar, two
 * TextViews and an ImageView. There is no inflate method, so instances come only from bind on an
 * existing view; ToolbarFormBinding calls it on the view it finds at R.id.F0. bind resolves four
 * child IDs in order and throws on the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;

public final class ToolbarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final Toolbar toolbar;

    public final TextView titleTextView;

    public final ImageView backButton;

    public final TextView subtitleTextView;

    public ToolbarBinding(ConstraintLayout rootLayout, Toolbar toolbar, TextView titleTextView,
            ImageView backButton, TextView subtitleTextView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleTextView = titleTextView;
        this.backButton = backButton;
        this.subtitleTextView = subtitleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ToolbarBinding bind(View rootView) {
        int id;
        // id keeps the latest looked-up ID, so after a break it names the missing child.
        missingId: {
            id = R.id.O3;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.P3;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.Q3;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.R3;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            // The cast applies to the view handed in. When ToolbarFormBinding calls bind, the view
            // it found at R.id.F0 must therefore be a ConstraintLayout.
            return new ToolbarBinding((ConstraintLayout) rootView, toolbar, titleTextView,
                    backButton, subtitleTextView);
        }
        // An exception thrown here passes through ToolbarFormBinding.bind unchanged, so its
        // message names this layout's child ID, not R.id.F0.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
