/*
 * Creates Handlers bound to the main looper, and each call returns a new one.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

/** Handlers on the main thread, where ExecutorUtils hands task results to their callbacks. */
public final class MainThreadHandler {
    /**
     * No instances are made, since only the static factory is used.
     */
    private MainThreadHandler() {
    }

    public static Handler create() {
        return new Handler(Looper.getMainLooper());
    }
}
