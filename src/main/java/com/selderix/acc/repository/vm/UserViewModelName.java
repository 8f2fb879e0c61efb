/*
 * Holds a mutable static string naming UserViewModel's qualified class.
 */
package com.selderix.acc.repository.vm;

public abstract class UserViewModelName {
    public static String userViewModelClassName = "com.selderix.acc.repository.vm.UserViewModel";

}
