package com.selderix.acc.vm;

public abstract class PositionViewModelKeyModule {
    /**
     * Always returns true; no setting or state is read.
     */
    public static boolean provide() {
        return true;
    }

}
