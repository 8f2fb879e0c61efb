package com.selderix.acc.ui;

/**
 * Hilt_SelectActivity casts its generated component to this type to inject SelectActivity.
 */
public interface SelectActivityInjector {
    void injectSelectActivity(SelectActivity selectActivity);

}
