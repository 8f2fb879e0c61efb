package com.selderix.acc.factory;

public interface ValueHandler {
    void onReset();

    void onSelect(int value);

    /**
     * The upper bound comes from the caller on each check and is not stored by the handler.
     */
    boolean isInRange(int value, int maxValue);
}
