/*
 * Routes binder transaction code 1 to the subclass's execute() and hands every other code to
 * Binder's default handling.
 */
package com.github.kr328.kaidl

import android.os.Binder
import android.os.Parcel

abstract class BinderStub : Binder() {
    abstract fun execute()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            1 -> execute() else -> super.onTransact(code, data, reply, flags)
        }
        return true
    }

    companion object
}
