package com.selderix.acc.vm;

public abstract class PositionViewModelName {
    /**
     * Fully qualified PositionViewModel name; renaming that class needs this updated.
     */
    public static String positionViewModelClassName = "com.selderix.acc.vm.PositionViewModel";

}
