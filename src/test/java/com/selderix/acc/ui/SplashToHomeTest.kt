package com.selderix.acc.ui

import android.app.Activity
import android.widget.TextView
import app.core.AppHelper
import app.core.UserSession
import com.selderix.acc.R
import com.selderix.acc.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the launcher with the backend stand-in: consent, splash, guest sign-up or login, home. */
abstract class SplashToHome : FromStart() {
    @After
    fun switchesOff() {
        System.clearProperty("backend.guests")
        System.clearProperty("backend.subscriptions")
    }

    /**
     * Launches the app, taps R.id.g on the first screen, then waits up to 60 s for done to hold
     * for the activity on top.
     */
    protected fun agreeAndFollow(done: (Activity) -> Boolean): Activity {
        val guide = StartApp.launch()
        guide.findViewById<TextView>(R.id.g).performClick()
        return StartApp.follow(guide, done, 60000)
    }
}

class SplashToHomeTest : SplashToHome() {
    @Test
    fun freshInstallEndsHomeAsGuestWithTrialExpiryAndNode() {
        val home = agreeAndFollow { it is MainActivity } as MainActivity
        val user = UserSession.userInfo!!
        assertTrue(user.guest)
        val header = home.binding!!.headerBinding!!
        assertTrue(header.title.text.startsWith(AppHelper.formatter.formatDateTime(user.member_expiry_at!!)))
        assertEquals("自动匹配最快网络", header.countryName.text.toString())
    }
}

class GuestsOffToLoginTest : SplashToHome() {
    @Test
    fun withGuestsDisabledItEndsOnTheLoginScreen() {
        System.setProperty("backend.guests", "off")
        assertTrue(agreeAndFollow { it is NewLoginActivity } is NewLoginActivity)
    }
}

class BadSubscriptionTest : SplashToHome() {
    @Test
    fun badSubscriptionLinkShowsTheRetryDialog() {
        // Every subscription link then answers 404, which the splash screen meets with its
        // exitConfirmDialog.
        System.setProperty("backend.subscriptions", "off")
        val splash = agreeAndFollow { it.dialog("exitConfirmDialog") != null }
        assertTrue(splash is SplashActivity)
        assertTrue(splash.dialog("exitConfirmDialog")!!.dialog!!.isShowing)
    }
}
