package com.selderix.acc.outside.remote

/**
 * Connection to the Clash service of the :bg process. Only init() is written so far; the binding
 * itself belongs to the Clash core work.
 */
object Remote {
    fun init() {
    }
}
