/*
 * Binding setters that write a pixel size into a view's layout params and then reassign them so
 * the change takes effect.
 */
@file:JvmName("ViewUtils")

package com.selderix.acc.design.util

import android.view.View

/** Sets the view's height to [size] px (a divider's thickness). */
fun applyDimension(view: View, size: Float) {
    val params = view.layoutParams ?: return
    // toInt truncates, so 1.9f gives 1 px.
    params.height = size.toInt()
    view.layoutParams = params
}

/** Sets the view's width and height to [size] px. */
fun setSize(view: View, size: Float) {
    val params = view.layoutParams ?: return
    params.width = size.toInt()
    params.height = size.toInt()
    view.layoutParams = params
}
