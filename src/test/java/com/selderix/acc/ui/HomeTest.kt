/*
 * Holds the base class and the tests for the home screen's jobs. Each test starts from a fresh
 * install and the launcher against a local BackendServer, and any backend options are set as
 * system properties before home() starts the server. The helpers share one path: home() reaches
 * MainActivity as guest, tap() gets past the launch-data gate, connect() answers the VPN consent
 * and runs the TunService the app asked for, and assertDisconnected() checks the layout after a
 * stop. Robolectric neither starts nor destroys services by itself, so the tests drive the service
 * controller's lifecycle by hand.
 */
package com.selderix.acc.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ServerSelectAdapter
import app.core.UserSession
import com.blankj.utilcode.util.SPUtils
import backend.BackendServer
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.service.TunService
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.dialog.ConfigLoadDialog
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.manager.LaunchDataSyncManager
import com.selderix.acc.manager.launchDataSync.LaunchDataSyncState
import com.selderix.acc.model.SelectServersCountryEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import update.UpdateDialog
import java.io.File
import java.time.Duration

/**
 * The home screen's jobs, each from the launcher against the backend stand-in (as its guest unless said). One class per
 * job: surefire gives each class its own JVM, so each starts with the app's process state fresh.
 */
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class HomeJob {
    @After
    fun stop() = BackendServer.stop()

    fun home(): MainActivity {
        StartApp.freshInstallWithBackend()
        val guide = StartApp.launch()
        guide.findViewById<TextView>(R.id.g).performClick()
        return StartApp.follow(guide, { it is MainActivity }, 60000) as MainActivity
    }

    /**
     * Uses a 30000 limit, shorter than the 60000 that home() allows for the first start.
     */
    fun follow(top: Activity, done: (Activity) -> Boolean) = StartApp.follow(top, done, 30000)

    /** An e-mail member made on the backend logs in through the drawer's login entry; the app starts again as that member. */
    fun loginAsMember(home: MainActivity): MainActivity {
        val api = LittleCall.getApiService()
        api.sendEmailCode(mapOf("email" to "m@mail.example", "type" to "EMAIL_TYPE_USER_REGISTER")).execute()
        // No backend.mail property is set here, so the code is read from BackendServer.mailDir(),
        // taking the text after "Code: " on the last line.
        val code = File(BackendServer.mailDir(), "m@mail.example.txt").readLines().last().substringAfter("Code: ")
        api.register(mapOf("email" to "m@mail.example", "email_code" to code, "password" to "pass1", "re_password" to "pass1")).execute()
        home.binding!!.navigationLoginBtn.performClick()
        val login = follow(home) { it is NewLoginActivity }
        login.findViewById<EditText>(R.id.S1).setText("m@mail.example")
        login.findViewById<EditText>(R.id.U1).setText("pass1")
        login.findViewById<CheckBox>(R.id.R1).isChecked = true
        login.findViewById<View>(R.id.U2).performClick()
        return follow(login) { it is MainActivity } as MainActivity
    }

    /** A control behind the launch-data gate: the first tap loads the data (launcher dialog), the next one acts. */
    fun tap(home: MainActivity, control: View) {
        control.performClick()
        follow(home) { LaunchDataSyncManager.dataState.value is LaunchDataSyncState.Complete }
        control.performClick()
    }

    /** Taps connect and runs the VPN service the app starts, as Android would. */
    fun connect(home: MainActivity): ServiceController<TunService> {
        tap(home, home.binding!!.headerBinding!!.footerPanel)
        // Android asks the user once for the VPN consent; the user allows it
        follow(home) { shadowOf(home).peekNextStartedActivityForResult() != null }
        // With prepare returning null, VpnService counts as already allowed, so later connects
        // such as reconnect start the service without a consent screen.
        ShadowVpnService.setPrepareResult(null)
        // Hands RESULT_OK back for the consent intent the app started, as if the user had allowed
        // it.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        follow(home) { MyApplication.clashRunning && home.binding!!.headerBinding!!.linConnected.visibility == View.VISIBLE }
        // Robolectric only records the TunService intent the app asked for. The service is
        // therefore built here and given create and a start command with flags 0 and startId 1.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        return Robolectric.buildService(TunService::class.java, intent).create().startCommand(0, 1)
    }

    /** A tap on connect once the VPN consent was given: the app starts the VPN service again; its intent. */
    fun reconnect(home: MainActivity): Intent {
        // A plain click is enough here: the gate and the consent were already passed in connect,
        // so the app goes straight to starting the service.
        home.binding!!.headerBinding!!.footerPanel.performClick()
        follow(home) { MyApplication.clashRunning && home.binding!!.headerBinding!!.linConnected.visibility == View.VISIBLE }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
    }

    /** After a stop the home shows the disconnected layout, the last node, and the VPN as not running. */
    fun assertDisconnected(home: MainActivity) {
        val header = home.binding!!.headerBinding!!
        // Waits until the connected block is gone and the node name carries the last-node prefix.
        follow(home) { header.linConnected.visibility == View.GONE && header.nodeName.text.startsWith("上次节点") }
        assertFalse(home.isVpnRunning())
        assertEquals(View.GONE, header.linConnected.visibility)
        assertEquals(home.getString(R.string.connect_device), header.actionText.text.toString())
        assertTrue(header.nodeName.text.startsWith("上次节点"))
    }

    /**
     * Returns null when no alert was shown or the alert has no message. Only the latest alert is
     * read, so an older alert still matches until a new one replaces it.
     */
    fun alertMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }
}

@RunWith(RobolectricTestRunner::class)
class HomeConnectTest : HomeJob() {
    @Test
    fun memberConnectsTheVpnAndTappingAgainStopsIt() {
        val home = loginAsMember(home())
        assertFalse(UserSession.userInfo!!.guest)
        val header = home.binding!!.headerBinding!!
        val service = connect(home)
        assertTrue(Clash.running)
        assertEquals(View.VISIBLE, header.linConnected.visibility)
        StartApp.screenshot(home, "HomeConnected")

        // A second click on the same panel stops the VPN, and the service reports this through
        // stopSelf.
        header.footerPanel.performClick()
        follow(home) { shadowOf(service.get()).isStoppedBySelf }
        // The controller destroys the service by hand, since Robolectric does not do so after
        // stopSelf; Clash.running is checked only after that.
        service.destroy()
        assertFalse(Clash.running)
        assertDisconnected(home)
        assertEquals(View.VISIBLE, header.badge.visibility)
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeServerChoiceTest : HomeJob() {
    @Test
    fun pickedServerGroupShowsOnHome() {
        val home = home()
        tap(home, home.binding!!.headerBinding!!.clickChangeServer)
        val select = follow(home) { it is SelectActivity }
        val list = select.findViewById<RecyclerView>(R.id.selectList)
        // Waits for more than one row, since position 0 is skipped below.
        follow(select) { (list.adapter?.itemCount ?: 0) > 1 }
        // Advances the main looper by 100 ms so that posted work runs before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        StartApp.screenshot(select, "SelectActivity")
        val adapter = list.adapter as ServerSelectAdapter
        // Picks the first row after position 0 whose entity has show == true; first throws if
        // there is none.
        val position = (1 until adapter.itemCount).first { (adapter.getItem(it) as SelectServersCountryEntity).show == true }
        val name = (adapter.getItem(position) as SelectServersCountryEntity).name
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The selection finishes SelectActivity and puts the group's name on the home header.
        follow(select) { select.isFinishing && home.binding!!.headerBinding!!.countryName.text == name }
        assertTrue(select.isFinishing)
        assertEquals(name, home.binding!!.headerBinding!!.countryName.text.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeExpiryGateTest : HomeJob() {
    @Test
    fun expiredMemberIsRefusedAndSentToTheMemberCenter() {
        // Set before home() starts the backend, so the guest is already expired when connecting.
        System.setProperty("backend.trialDays", "0")
        val home = home()
        tap(home, home.binding!!.headerBinding!!.footerPanel)
        follow(home) { alertMessage() == home.getString(R.string.subscription_expired) }
        assertEquals(home.getString(R.string.subscription_expired), alertMessage())
        assertFalse(MyApplication.clashRunning)
        // The alert's positive button leads to the member center.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(follow(home) { it is MemberCenterActivity } is MemberCenterActivity)
    }
}

@RunWith(RobolectricTestRunner::class)
class ServerEventTest : HomeJob() {
    @Test
    fun exhaustedEventFromTheServerStopsTheVpnWithItsMessage() {
        val home = home()
        val service = connect(home)
        val user = UserSession.userInfo!!.id
        // The push is retried until it returns more than 0, since the app opens its event stream
        // on its own schedule.
        follow(home) { BackendServer.push(user, "exhausted", "traffic used up") > 0 }
        follow(home) { shadowOf(service.get()).isStoppedBySelf && alertMessage() == home.getString(R.string.time_exhausted) }
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertEquals(home.getString(R.string.time_exhausted), alertMessage())
        service.destroy()
        assertDisconnected(home)
        // After the stop, connecting again goes straight to starting TunService.
        assertEquals(TunService::class.java.name, reconnect(home).component!!.className)
    }
}

@RunWith(RobolectricTestRunner::class)
class UpdateSubscriptionTest : HomeJob() {
    @Test
    fun updateSubscriptionReloadsItOnTheNextConnect() {
        val home = home()
        val service = connect(home)
        // The drawer entry is found by its displayed string, and using it stops the running VPN.
        openFromDrawer(home, home.getString(R.string.update_sub_remotely))
        follow(home) { shadowOf(service.get()).isStoppedBySelf }
        service.destroy()
        assertDisconnected(home)

        home.binding!!.headerBinding!!.footerPanel.performClick()
        // The next connect opens the ConfigLoadDialog tagged showLaunchDataSyncManager; it is
        // looked up again on each check because it can be removed at any round.
        val dialog = { home.supportFragmentManager.findFragmentByTag("showLaunchDataSyncManager") as ConfigLoadDialog? }
        follow(home) { dialog()?.dialog?.isShowing == true }
        var loaded = false
        StartApp.follow(home, {
            // loaded stays true once set, because the i4 text can no longer be read after the
            // dialog is removed.
            loaded = loaded || dialog()?.dialog?.findViewById<TextView>(R.id.i4)?.text == "配置加载完成"
            dialog() == null
        }, 60000)
        assertTrue(loaded)
        // The default of true means a false here was written by the app, so the subscription load
        // did not fail.
        assertFalse(SPUtils.getInstance().getBoolean("subLinkLoadFail", true))
        assertEquals(TunService::class.java.name, reconnect(home).component!!.className)
    }
}

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest : HomeJob() {
    @Test
    fun newerVersionOnTheServerShowsTheUpdateDialog() {
        // Set before home() starts the backend, so the server reports version 2 from the first
        // check on.
        System.setProperty("backend.version", "2")
        val home = home()
        follow(home) { ShadowDialog.getShownDialogs().any { it is UpdateDialog } }
        assertTrue(ShadowDialog.getShownDialogs().single { it is UpdateDialog }.isShowing)
    }
}
