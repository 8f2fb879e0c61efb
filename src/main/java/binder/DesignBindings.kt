/*
 * Top-level setters, seen from Java as static methods of DesignBindings, that each change one
 * layout or drawing property of the view they get.
 */
@file:JvmName("DesignBindings")

package binder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

/** Puts the view below an app bar of [height] px by its top margin. */
fun requestTopLayoutMarginAdapter(view: View, height: Int) {
    // A view whose layout params carry no margins is left as it is.
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = height
    view.layoutParams = params
}

fun setElevation(view: View, elevation: Float) {
    view.elevation = elevation
}

/** Tints the view's content with [color] drawn over it. */
fun setForegroundColor(view: View, color: Int) {
    // Each call replaces any earlier foreground drawable.
    view.foreground = ColorDrawable(color)
}

fun setPaddingVertical(view: View, padding: Int) =
    view.setPadding(view.paddingLeft, padding, view.paddingRight, padding)

fun setPaddingHorizontal(view: View, padding: Int) =
    view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
