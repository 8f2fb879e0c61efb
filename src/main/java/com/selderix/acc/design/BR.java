/*
 * Integer ids for bindable property names, used by the bindings and by BR_NAMES in
 * DataBinderMapperImpl, whose index i holds the name of id i.
 */
package com.selderix.acc.design;

/**
 * Ids of the design module's bindable properties, as its bindings refer to them.
 */
public class BR {
    /**
     * Zero stands for every property at once.
     */
    public static final int _all = 0;
    public static final int currentTime = 1;
    public static final int designState = 2;
    public static final int elapsed = 3;
    public static final int expanded = 4;
    public static final int insets = 5;
    public static final int model = 6;
    public static final int state = 7;
    public static final int theValue = 8;
    public static final int updatedAt = 9;
    public static final int updating = 10;
    public static final int viewModel = 11;
}
