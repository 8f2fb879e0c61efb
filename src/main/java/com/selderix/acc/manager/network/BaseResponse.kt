/*
 * Generic server envelope: numeric status code, message, and typed payload.
 */
package com.selderix.acc.manager.network

data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
)
