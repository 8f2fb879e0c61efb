/*
 * Holds a mutable static string naming PublicSettingViewModel's qualified class.
 */
package com.selderix.acc.repository.vm;

public abstract class PublicSettingViewModelName {
    public static String publicSettingViewModelClassName = "com.selderix.acc.repository.vm.PublicSettingViewModel";

}
