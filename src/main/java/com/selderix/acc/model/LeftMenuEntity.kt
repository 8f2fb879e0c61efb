/*
 * Holds a menu drawable, a name and an optional count.
 */
package com.selderix.acc.model

import android.graphics.drawable.Drawable

data class LeftMenuEntity(
        var draw: Drawable? = null,
        var name: String? = null,
        var num: Int? = null,
)
