/*
 * Inflates two_text and keeps its root together with three views found by id. The lookups are not
 * null-checked, so an absent id leaves that field null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;

/** View binding of the settings screen (layout two_text): a title bar container and two text rows. */
public final class TwoTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    private TwoTextBinding(LinearLayout rootView, LinearLayout container, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the whole tree, root included, and returns the first match, so each of
     * these ids must appear only once in the layout to get the intended view.
     */
    public static TwoTextBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.two_text, null, false);
        return new TwoTextBinding((LinearLayout) root, root.findViewById(R.id.container),
                root.findViewById(R.id.titleText), root.findViewById(R.id.subtitleText));
    }
}
