package com.selderix.acc;

/**
 * Application injector for hilt injection usage
 */
public interface ApplicationInjector {

    /**
     * AppComponentImpl's implementation is empty, so this call injects nothing.
     */
    void injectApplication(MyApplication myApplication);
}
