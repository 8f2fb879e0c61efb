/*
 * Abstract holder whose single static method answers a constant flag.
 */
package com.selderix.acc.repository.vm;

public abstract class ClashViewModelKeyModule {
    /**
     * Always returns true; no setting or state is read.
     */
    public static boolean provide() {
        return true;
    }

}
