/*
 * Receives permission request results and ignores them, whether some, all or none were granted.
 */
package com.selderix.acc.ui

import com.hjq.permissions.OnPermissionCallback

class PermissionCallback : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
    }
}
