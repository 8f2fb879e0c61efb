package com.selderix.acc.vm;

public abstract class PositionViewModelKey {
    /**
     * Same string as the class name; the key is the fully qualified name.
     */
    public static String positionViewModelKey = "com.selderix.acc.vm.PositionViewModel";

}
