/*
 * Sealed set of launch data sync states: three singleton states plus an error carrying an integer
 * code that defaults to zero.
 */
package com.selderix.acc.manager.launchDataSync

sealed class LaunchDataSyncState<out T> {
    object Idle : LaunchDataSyncState<Nothing>()
    object Complete : LaunchDataSyncState<Nothing>()
    object UnableGuestRegister : LaunchDataSyncState<Nothing>()
    data class Error(val errorCode: Int=0) : LaunchDataSyncState<Int>()
}
