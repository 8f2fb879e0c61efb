/*
 * Wraps a layout whose root is a RelativeLayout and which holds one Button, two ImageViews and one
 * TextView, giving each as a typed final field. Callers either inflate the layout with inflate,
 * which always ends in bind, or pass a root they already inflated straight to bind. bind looks up
 * each required child by resource ID in a fixed order and throws on the first one that is absent,
 * so a returned instance never holds a null child view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;

public final class ButtonBarBinding implements ViewBinding {
    /**
     * Root of the bound tree: the same object that was passed to bind, and the one getRoot
     * returns.
     */
    public final RelativeLayout rootLayout;

    public final Button actionButton;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TextView labelTextView;

    public ButtonBarBinding(RelativeLayout rootLayout, Button actionButton, ImageView firstImage,
            ImageView secondImage, TextView labelTextView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.labelTextView = labelTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout parameters from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, then adds the root by hand
        // below; parent still supplies layout parameters. Passing true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonBarBinding bind(View rootView) {
        int id;
        // id keeps the ID of the latest lookup, so after a break it names the first missing child.
        // For example, if the view at R.id.C0 is absent, the Button lookup passes and id is
        // R.id.C0 when the block exits.
        missingId: {
            id = R.id.g;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.C0;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.W0;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.s4;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout; it runs only
            // after all four lookups have succeeded.
            return new ButtonBarBinding((RelativeLayout) rootView, actionButton, firstImage,
                    secondImage, labelTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
