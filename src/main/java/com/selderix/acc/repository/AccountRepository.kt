/*
 * Account contract: guest sign-in, name and password sign-in, sign-out, and a flow that observers
 * collect.
 */
package com.selderix.acc.repository

import kotlinx.coroutines.flow.SharedFlow

/**
 * accountState replays the session token; login's emailCode defaults to an empty string.
 */
interface AccountRepository {
    val accountState: SharedFlow<String>

    suspend fun guestLogin()

    suspend fun login(userName: String, password: String, emailCode: String = "")

    suspend fun logout()
}
