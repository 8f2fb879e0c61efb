/*
 * Lets many views share one ClickHandler: each listener keeps the id it was built with and passes
 * it, with the clicked view, on every click.
 */
package callback;

import android.view.View;

/**
 * A binding's click listener: hands the click to the binding with the id of the listener.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
