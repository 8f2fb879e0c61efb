/*
 * Binds the included home content layout. bind checks eighteen required child views in a fixed
 * order; when all are present, it passes them with the LinearLayout root to the private
 * constructor. The binding only holds references and inflates nothing, so the caller passes the
 * root of the already inflated include. The first missing view ends the lookup with a
 * NullPointerException that names it, and the views after it are not searched.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selderix.acc.R;
import com.skyfishjy.library.RippleBackground;

/**
 * Binding for the home screen's main content (layout home_content, included in R.layout.d as b2): the notice row, the node row, the connect button with its ripple and three states (connecting, connected, disconnected) and the membership time.
 */
public final class RippleProfileBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout row;
    public final TextView thirdTextView;
    public final LinearLayout clickChangeServer;
    public final ImageView countryFlag;
    public final TextView countryName;
    public final TextView nodeName;
    public final FrameLayout footerPanel;
    public final RippleBackground ripple;
    public final LinearLayout divider;
    public final TextView detailText;
    public final LinearLayout linConnected;
    public final LinearLayout badge;
    public final TextView actionText;
    public final LinearLayout progressbarTime;
    public final ImageView tagState;
    public final TextView title;
    public final TextView headerText;
    public final TextView guestTag;

    /**
     * The constructor is private, so a binding only exists once bind has found every view, and
     * none of the final fields is null.
     */
    private RippleProfileBinding(LinearLayout rootView, LinearLayout row, TextView thirdTextView, LinearLayout clickChangeServer, ImageView countryFlag, TextView countryName, TextView nodeName, FrameLayout footerPanel, RippleBackground ripple, LinearLayout divider, TextView detailText, LinearLayout linConnected, LinearLayout badge, TextView actionText, LinearLayout progressbarTime, ImageView tagState, TextView title, TextView headerText, TextView guestTag) {
        this.rootView = rootView;
        this.row = row;
        this.thirdTextView = thirdTextView;
        this.clickChangeServer = clickChangeServer;
        this.countryFlag = countryFlag;
        this.countryName = countryName;
        this.nodeName = nodeName;
        this.footerPanel = footerPanel;
        this.ripple = ripple;
        this.divider = divider;
        this.detailText = detailText;
        this.linConnected = linConnected;
        this.badge = badge;
        this.actionText = actionText;
        this.progressbarTime = progressbarTime;
        this.tagState = tagState;
        this.title = title;
        this.headerText = headerText;
        this.guestTag = guestTag;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the include's root: only its descendants are searched, and it is cast to
     * LinearLayout at the end.
     */
    public static RippleProfileBinding bind(View rootView) {
        int id;
        // The labelled block stands in for eighteen separate throws. Each failure breaks to the
        // shared error code below, with id set just before the lookup that failed.
        missingId: {
            id = R.id.row;
            LinearLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }
            id = R.id.thirdTextView;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }
            id = R.id.clickChangeServer;
            LinearLayout clickChangeServer = ViewBindings.findChildViewById(rootView, id);
            if (clickChangeServer == null) {
                break missingId;
            }
            id = R.id.countryFlag;
            ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
            if (countryFlag == null) {
                break missingId;
            }
            id = R.id.countryName;
            TextView countryName = ViewBindings.findChildViewById(rootView, id);
            if (countryName == null) {
                break missingId;
            }
            id = R.id.nodeName;
            TextView nodeName = ViewBindings.findChildViewById(rootView, id);
            if (nodeName == null) {
                break missingId;
            }
            id = R.id.footerPanel;
            FrameLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }
            // RippleBackground comes from the skyfishjy ripple library. findChildViewById casts
            // without checking, so a view of another type under this id throws ClassCastException
            // instead of the missing-id error.
            id = R.id.ripple;
            RippleBackground ripple = ViewBindings.findChildViewById(rootView, id);
            if (ripple == null) {
                break missingId;
            }
            id = R.id.divider;
            LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.linConnected;
            LinearLayout linConnected = ViewBindings.findChildViewById(rootView, id);
            if (linConnected == null) {
                break missingId;
            }
            id = R.id.badge;
            LinearLayout badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.actionText;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }
            // The order of these checks decides which view is named when several are missing. For
            // example, a layout missing both progressbarTime and guestTag reports progressbarTime.
            id = R.id.progressbarTime;
            LinearLayout progressbarTime = ViewBindings.findChildViewById(rootView, id);
            if (progressbarTime == null) {
                break missingId;
            }
            id = R.id.tagState;
            ImageView tagState = ViewBindings.findChildViewById(rootView, id);
            if (tagState == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            id = R.id.guestTag;
            TextView guestTag = ViewBindings.findChildViewById(rootView, id);
            if (guestTag == null) {
                break missingId;
            }
            // This line is reached only if all eighteen lookups succeeded. The arguments must keep
            // the constructor's order, because several neighbours share a type and a swap would
            // still compile.
            return new RippleProfileBinding((LinearLayout) rootView, row, thirdTextView, clickChangeServer, countryFlag, countryName, nodeName, footerPanel, ripple, divider, detailText, linConnected, badge, actionText, progressbarTime, tagState, title, headerText, guestTag);
        }
        // getResourceName turns the stored id into its package:id/name form, so a missing guestTag
        // is reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
