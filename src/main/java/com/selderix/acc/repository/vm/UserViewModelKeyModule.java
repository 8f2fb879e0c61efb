/*
 * Abstract holder; its static provide method answers a constant flag.
 */
package com.selderix.acc.repository.vm;

public abstract class UserViewModelKeyModule {
    /**
     * Always returns true; no setting or state is read.
     */
    public static boolean provide() {
        return true;
    }

}
