package com.selderix.acc.repository.vm;

public abstract class ServiceFlags {
    /**
     * Always returns true; no setting or state is read.
     */
    public static boolean provide() {
        return true;
    }

}
