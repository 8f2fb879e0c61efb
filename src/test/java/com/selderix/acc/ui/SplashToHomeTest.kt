package com.selderix.acc.ui

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.AppHelper
import app.core.UserSession
import backend.BackendServer
import com.selderix.acc.R
import com.selderix.acc.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the launcher, with the backend stand-in: consent, splash, guest sign-up or login, home. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SplashToHomeTest {
    @After
    fun stop() {
        BackendServer.stop()
        System.clearProperty("backend.guests")
        System.clearProperty("backend.subscriptions")
    }

    private fun agreeAndFollow(done: (Activity) -> Boolean): Activity {
        StartApp.freshInstallWithBackend()
        val guide = StartApp.launch()
        guide.findViewById<TextView>(R.id.g).performClick()
        return StartApp.follow(guide, done, 20000)
    }

    private fun retryDialog(activity: Activity) =
        (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("exitConfirmDialog") as DialogFragment?

    @Test
    fun freshInstallEndsHomeAsGuestWithTrialExpiryAndNode() {
        val home = agreeAndFollow { it is MainActivity } as MainActivity
        val user = UserSession.userInfo!!
        assertTrue(user.guest)
        val header = home.binding!!.headerBinding!!
        assertTrue(header.title.text.startsWith(AppHelper.formatter.formatDateTime(user.member_expiry_at!!)))
        assertEquals("自动匹配最快网络", header.countryName.text.toString())
    }

    @Test
    fun withGuestsDisabledItEndsOnTheLoginScreen() {
        System.setProperty("backend.guests", "off")
        assertTrue(agreeAndFollow { it is NewLoginActivity } is NewLoginActivity)
    }

    @Test
    fun badSubscriptionLinkShowsTheRetryDialog() {
        System.setProperty("backend.subscriptions", "off")
        val splash = agreeAndFollow { retryDialog(it) != null }
        assertTrue(splash is SplashActivity)
        assertTrue(retryDialog(splash)!!.dialog!!.isShowing)
    }
}
