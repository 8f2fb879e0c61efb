/*
 * Sets one side of a view's relative padding to a window inset, keeping the other three sides.
 * @file:JvmName gives Java callers these top-level functions as static methods of BindingAdapters.
 */
@file:JvmName("BindingAdapters")

package adapters

import android.view.View

/*
 * The design module's inset adapters: a window inset (px) is kept clear by padding that side of
 * the view.
 */

fun setTopInset(view: View, inset: Float) =
    view.setPaddingRelative(view.paddingStart, inset.toInt(), view.paddingEnd, view.paddingBottom)

/**
 * The float inset is truncated, not rounded: an inset of 24.7 gives 24 px of padding.
 */
fun setBottomInset(view: View, inset: Float) =
    view.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd, inset.toInt())

fun setStartInset(view: View, inset: Float) =
    view.setPaddingRelative(inset.toInt(), view.paddingTop, view.paddingEnd, view.paddingBottom)

fun setEndInset(view: View, inset: Float) =
    view.setPaddingRelative(view.paddingStart, view.paddingTop, inset.toInt(), view.paddingBottom)
