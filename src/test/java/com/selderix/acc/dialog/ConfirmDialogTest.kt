/*
 * Shows ConfirmDialog in a fresh activity and checks that each of its two buttons runs its own
 * callback and dismisses the dialog.
 */
package com.selderix.acc.dialog

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selderix.acc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ConfirmDialogTest {
    /**
     * Each call builds a new activity and idles the main looper so the fragment transaction
     * commits and requireDialog has a dialog to return; both callbacks append to the caller's
     * list.
     */
    private fun show(calls: MutableList<String>): ConfirmDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ConfirmDialog("title", "info", { calls += "cancel" }, { calls += "sure" })
        dialog.show(activity.supportFragmentManager, "confirm")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun eachButtonRunsItsCallbackAndCloses() {
        val calls = mutableListOf<String>()
        val cancelled = show(calls).requireDialog()
        assertEquals("info", cancelled.findViewById<TextView>(R.id.i4).text.toString())
        // Not cancelable, so the back key cannot close it without a callback running.
        assertFalse(Shadows.shadowOf(cancelled).isCancelable)
        cancelled.findViewById<TextView>(R.id.i).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("cancel"), calls)
        assertFalse(cancelled.isShowing)

        val confirmed = show(calls).requireDialog()
        confirmed.findViewById<TextView>(R.id.p).performClick()
        ShadowLooper.idleMainLooper()
        // The list is shared by both dialogs, so the second click appends after the first.
        assertEquals(listOf("cancel", "sure"), calls)
        assertFalse(confirmed.isShowing)
    }
}
