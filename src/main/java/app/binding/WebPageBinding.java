/*
 * Wraps a page layout whose root is a LinearLayout and which holds a ProgressBar and a WebView.
 * inflate builds it and calls bind. bind finds the ProgressBar first, then the WebView, and throws
 * naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;

public final class WebPageBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ProgressBar progressBar;

    public final WebView webView;

    public WebPageBinding(LinearLayout rootLayout, ProgressBar progressBar, WebView webView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root is detached.
        return inflate(inflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the root by hand when asked; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.Y, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding bind(View rootView) {
        int id;
        // id keeps the latest looked-up ID so that the exception below can name the missing view.
        missingId: {
            id = R.id.L2;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.a5;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new WebPageBinding((LinearLayout) rootView, progressBar, webView);
        }
        // For example, if the ProgressBar exists but the WebView does not, id is left at R.id.a5
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
