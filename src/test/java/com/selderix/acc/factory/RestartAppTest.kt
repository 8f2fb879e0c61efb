/*
 * Walks from a cleared first launch to the privacy dialog and taps its agree control, then checks
 * that the guide screen finishes and GuideActivity is started again with NEW_TASK and CLEAR_TASK.
 * While the tap runs, a temporary SecurityManager turns any System.exit into a SecurityException,
 * so the JVM survives the restart.
 */
package com.selderix.acc.factory

import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.ui.AgreePrivacyDialogFragment
import com.selderix.acc.ui.GuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RestartAppTest {
    /** Agreeing in the privacy dialog restarts the app: its screens close and the launcher screen starts in a new task. */
    @Test
    fun agreeInThePrivacyDialogStartsTheLauncherScreenAgain() {
        // Clearing prefs starts launch with nothing stored, and the cast expects it to return a
        // GuideActivity.
        SPUtils.getInstance().clear()
        val guide = StartApp.launch() as GuideActivity
        AgreePrivacyDialogFragment().show(guide.supportFragmentManager, "agreement")
        ShadowLooper.idleMainLooper()
        // The process would end here; the test's JVM goes on.
        System.setSecurityManager(object : SecurityManager() {
            // An empty checkPermission allows everything else, including removing this manager in
            // the finally block.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            (guide.supportFragmentManager.findFragmentByTag("agreement") as AgreePrivacyDialogFragment)
                .dialog!!.findViewById<TextView>(R.id.I2).performClick()
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(guide.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, next.component!!.className)
        // Masking with both flags ignores any other flags on the intent and requires both of these
        // to be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
