/*
 * Binds the avatar_item layout and holds five required child views as typed fields next to its
 * LinearLayout root. inflate creates the view without a parent and passes it to bind, which also
 * works on a view inflated elsewhere. bind fails at once with a NullPointerException that names
 * the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;

/**
 * Binding for the update dialog (layout avatar_item): the release notes, the download progress and its
 * count, and the cancel and update buttons.
 */
public final class AvatarItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView timeText;
    public final ProgressBar progress;
    public final TextView countText;
    public final TextView nameText;
    public final TextView levelText;

    private AvatarItemBinding(LinearLayout rootView, TextView timeText, ProgressBar progress,
            TextView countText, TextView nameText, TextView levelText) {
        this.rootView = rootView;
        this.timeText = timeText;
        this.progress = progress;
        this.countText = countText;
        this.nameText = nameText;
        this.levelText = levelText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AvatarItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.avatar_item, null, false));
    }

    /**
     * Each step stores the id before searching, so when a lookup fails the break leaves id holding
     * the missing view's id for the error below.
     */
    public static AvatarItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.timeText;
            // findChildViewById searches the children of rootView and their descendants, but not
            // rootView itself. A view of the wrong type under this id throws ClassCastException
            // here instead of reaching the missing-id error.
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }
            // The views are checked in declaration order, so when several are missing, only the
            // first one is reported; timeText is reported before progress.
            return new AvatarItemBinding((LinearLayout) rootView, timeText, progress, countText, nameText, levelText);
        }
        // getResourceName gives the package:id/name form, so the message names the view instead of
        // its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
