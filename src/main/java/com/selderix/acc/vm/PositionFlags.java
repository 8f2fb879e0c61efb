package com.selderix.acc.vm;

public abstract class PositionFlags {
    /**
     * Always returns true; no setting or state is read.
     */
    public static boolean provide() {
        return true;
    }

}
