/*
 * Exercises the consent screen that the launcher opens on first start: its text, what the tap on g
 * stores and starts, and the question dialog shown after W0. On a later start the launcher
 * activity finishes at once once the guide_agree_privacy flag has been stored.
 */
package com.selderix.acc.ui

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GuideActivityTest {
    /** SPUtils keeps its preferences in a static cache that outlives each test's application. */
    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    @Test
    fun firstStartShowsTheConsentScreenFromTheManifest() {
        val top = StartApp.launch()
        // No application is named in @Config, so MyApplication here comes from the manifest.
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        assertTrue(top is GuideActivity)
        assertFalse(top.isFinishing)
        assertTrue(top.findViewById<TextView>(R.id.s4).text.contains("隐私政策"))
    }

    @Test
    fun agreeOpensTheSplashAndIsRememberedOnTheNextStart() {
        val guide = StartApp.launch()
        guide.findViewById<TextView>(R.id.g).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity removes the intent it returns, so the check at the end of this test
        // sees only the second start's intent.
        assertEquals(SplashActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
        assertTrue(SPUtils.getInstance().getBoolean("guide_agree_privacy"))

        // Launched again through the launcher intent, the guide finishes at once because
        // guide_agree_privacy is already stored.
        val second = StartApp.start(RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!)
        assertTrue(second.isFinishing)
        assertEquals(SplashActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun exitAsksBeforeLeaving() {
        val guide = StartApp.launch()
        guide.findViewById<View>(R.id.W0).performClick()
        ShadowLooper.idleMainLooper()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("确定要退出App吗？", dialog.findViewById<TextView>(R.id.A4).text.toString())
        // After the tap on i the test expects the dialog to be closed and the guide to stay open.
        dialog.findViewById<TextView>(R.id.i).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertFalse(guide.isFinishing)
    }
}
