/*
 * Holds a mutable static string equal to ClashViewModel's qualified name.
 */
package com.selderix.acc.repository.vm;

public abstract class ClashViewModelKey {
    public static String clashViewModelKey = "com.selderix.acc.repository.vm.ClashViewModel";

}
