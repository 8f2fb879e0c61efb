/*
 * A call's outcome: data on success, or a message with an optional cause.
 */
package com.selderix.acc.manager.network

sealed class NetResult<out T> {
    data class Success<T>(val data: T) : NetResult<T>()

    data class Error(val msg: String, val throwable: Throwable? = null) : NetResult<Nothing>()
}
