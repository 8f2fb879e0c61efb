package com.selderix.acc.ui;

/**
 * Hilt_MainActivity casts its generated component to this type to inject MainActivity.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);

}
