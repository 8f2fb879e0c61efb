/*
 * Holds a mutable static string equal to PublicSettingViewModel's qualified name.
 */
package com.selderix.acc.repository.vm;

public abstract class PublicSettingViewModelKey {
    public static String publicSettingViewModelKey = "com.selderix.acc.repository.vm.PublicSettingViewModel";

}
