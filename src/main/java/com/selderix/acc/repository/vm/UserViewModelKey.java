/*
 * Holds a mutable static string equal to UserViewModel's qualified name.
 */
package com.selderix.acc.repository.vm;

public abstract class UserViewModelKey {
    public static String userViewModelKey = "com.selderix.acc.repository.vm.UserViewModel";

}
