/*
 * Drawer helper for the UI tests: it scrolls the named entry's row into view so that it has a view
 * holder, clicks it, and waits for an activity other than the home.
 */
package com.selderix.acc.ui

import android.app.Activity
import com.selderix.acc.StartApp
import org.robolectric.shadows.ShadowLooper

/** Taps the drawer entry called name and follows the app to the screen it opens. */
fun openFromDrawer(home: MainActivity, name: String): Activity {
    val list = home.binding!!.navList
    // A name missing from the menu yields -1, and the !! on the view holder below then throws.
    val position = home.menuListAdapter.data.indexOfFirst { it.name == name }
    list.scrollToPosition(position)
    ShadowLooper.idleMainLooper()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    return StartApp.follow(home, { it !is MainActivity }, 10000)
}
