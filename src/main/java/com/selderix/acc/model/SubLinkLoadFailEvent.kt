/*
 * An event that carries one flag, isFail, for whoever receives it to read.
 */
package com.selderix.acc.model

data class SubLinkLoadFailEvent(val isFail: Boolean)
