/*
 * Wraps an already inflated title bar. bind looks up four required views under a RelativeLayout
 * root and keeps them as typed fields. There is no inflate method, so the caller passes the
 * included layout's root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selderix.acc.R;

/**
 * Binding for the home screen's title bar (layout home_title_bar, included in R.layout.d as c2): drawer menu button with the unread badge, title, help link.
 */
public final class NavHeaderBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView menuButton;
    public final TextView titleText;
    public final ImageView obtainMoreNumLogo;
    public final TextView numTagBadge;

    private NavHeaderBinding(RelativeLayout rootView, ImageView menuButton, TextView titleText, ImageView obtainMoreNumLogo, TextView numTagBadge) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.obtainMoreNumLogo = obtainMoreNumLogo;
        this.numTagBadge = numTagBadge;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The id is written before each lookup, so a failed lookup breaks out with id naming the
     * missing view. rootView must be the RelativeLayout root itself, or the cast at the end throws
     * ClassCastException.
     */
    public static NavHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.menuButton;
            // Only descendants of rootView are searched, so a menuButton id on the root itself
            // would count as missing.
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.obtainMoreNumLogo;
            ImageView obtainMoreNumLogo = ViewBindings.findChildViewById(rootView, id);
            if (obtainMoreNumLogo == null) {
                break missingId;
            }
            id = R.id.numTagBadge;
            TextView numTagBadge = ViewBindings.findChildViewById(rootView, id);
            if (numTagBadge == null) {
                break missingId;
            }
            return new NavHeaderBinding((RelativeLayout) rootView, menuButton, titleText, obtainMoreNumLogo, numTagBadge);
        }
        // The resource name, not the number, goes into the message, so an absent numTagBadge is
        // reported by its id entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
