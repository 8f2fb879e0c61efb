/*
 * Immutable event holding only whether the user is logged in now.
 */
package com.selderix.acc.model

data class ChangLoginEvent(val isLogin: Boolean)
