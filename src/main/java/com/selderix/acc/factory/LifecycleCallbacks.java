package com.selderix.acc.factory;

public interface LifecycleCallbacks {
    /**
     * Start and stop take no arguments, so implementers must keep any state they need themselves.
     */
    void onStart();

    void onStop();
}
