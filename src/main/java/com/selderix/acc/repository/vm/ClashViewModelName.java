/*
 * Holds a mutable static string naming ClashViewModel's qualified class.
 */
package com.selderix.acc.repository.vm;

public abstract class ClashViewModelName {
    public static String clashViewModelClassName = "com.selderix.acc.repository.vm.ClashViewModel";

}
