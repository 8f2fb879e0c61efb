/*
 * Checks two dialogs shown in a fresh activity. NoticeDialog must render its HTML body as plain
 * text, store a hide-until time three days ahead and then close, while InviteDialog passes the
 * trimmed input to its listener and stays open.
 */
package com.selderix.acc.dialog

import android.app.Application
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class NoticeInviteDialogTest {
    /**
     * Generic so each test gets its own dialog type back, after the main looper is idled to commit
     * the transaction.
     */
    private fun <D : DialogFragment> show(dialog: D): D {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "dialog")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun noticeShowsHtmlAndLaterHidesItForThreeDays() {
        val dialog = show(NoticeDialog("Notice", "<b>Maintenance</b> tonight")).requireDialog()
        assertEquals("Maintenance tonight", dialog.findViewById<TextView>(R.id.X3).text.toString())
        val before = System.currentTimeMillis()
        dialog.findViewById<TextView>(R.id.u).performClick()
        val until = SPUtils.getInstance().getLong("noticeShowTime")
        // 259_200_000 ms is 3 × 24 × 3600 × 1000, three days; the range allows up to 60 s between
        // reading the clock and the click storing the time.
        assertTrue(until - before in 259_200_000L..259_260_000L)
        dialog.findViewById<TextView>(R.id.V3).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun inviteHandsOnTheTrimmedCodeAndStaysOpen() {
        val codes = mutableListOf<String>()
        val invite = InviteDialog()
        invite.setListener(object : InviteDialog.TextSubmitListener {
            override fun onTextSubmit(text: String) { codes += text }
        })
        val dialog = show(invite).requireDialog()
        // Leading spaces and the trailing space and newline must be stripped before the listener
        // sees the code.
        dialog.findViewById<EditText>(R.id.N0).setText("  AB12CD \n")
        dialog.findViewById<TextView>(R.id.O0).performClick()
        assertEquals(listOf("AB12CD"), codes)
        assertTrue(dialog.isShowing)
    }
}
