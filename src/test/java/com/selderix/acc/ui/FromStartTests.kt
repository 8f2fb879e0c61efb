/*
 * Base for UI tests that start the app from its launcher with a fresh install and a local
 * BackendServer, then reach the login, registration, reset and account screens through the home
 * drawer. Accounts are built through LittleCall's API, and the codes are read from the files the
 * backend writes, one per address, in a temporary folder. The helpers type, tap and wait with
 * StartApp.follow for the activity each step lands on. The mail folder must be set as a system
 * property before the backend starts, and the backend is stopped after every test.
 */
package com.selderix.acc.ui

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.UserSession
import backend.BackendServer
import com.google.gson.JsonObject
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.factory.LittleCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Login, registration, reset and the account page, reached from the launcher through the home drawer.
 * One class per job: each app start runs in its own JVM, as each start of the app is a new process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
abstract class FromStart {
    @get:Rule
    val mail = TemporaryFolder()
    protected val api get() = LittleCall.getApiService()

    @Before
    fun start() {
        // Set before freshInstallWithBackend, so that the server started there writes its mails
        // into this test's folder, where mailedCode reads them.
        System.setProperty("backend.mail", mail.root.path)
        StartApp.freshInstallWithBackend()
    }

    @After
    fun stop() = BackendServer.stop()

    /**
     * Takes the last line of the address's file and keeps what follows "Code: ". A line "Code:
     * 4711" gives "4711", and when several mails were sent the newest code wins.
     */
    protected fun mailedCode(email: String) = File(mail.root, "$email.txt").readLines().last().substringAfter("Code: ")

    protected fun body(call: retrofit2.Call<JsonObject>) = call.execute().body()!!

    protected fun account(email: String, password: String) {
        // Registers with device_id "other-phone", so the account already has a second device when
        // the app logs in on it.
        body(api.sendEmailCode(mapOf("email" to email, "type" to "EMAIL_TYPE_USER_REGISTER")))
        body(api.register(mapOf("email" to email, "email_code" to mailedCode(email), "password" to password,
            "re_password" to password, "device_id" to "other-phone")))
    }

    protected fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    protected fun Activity.tap(id: Int, done: (Activity) -> Boolean): Activity {
        findViewById<View>(id).performClick()
        return StartApp.follow(this, done, 60000)
    }

    /**
     * Returns null while no fragment with that tag is attached.
     */
    protected fun Activity.dialog(tag: String) = (this as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    protected fun Activity.tapInDialog(tag: String, id: Int, done: (Activity) -> Boolean): Activity {
        // The dialog fragment shows only after its transaction runs, so this waits for its dialog
        // to be up before looking for the control inside it.
        StartApp.follow(this, { dialog(tag)?.dialog?.isShowing == true }, 60000)
        dialog(tag)!!.dialog!!.findViewById<View>(id).performClick()
        return StartApp.follow(this, done, 60000)
    }

    protected fun homeAsGuest(): MainActivity {
        val guide = StartApp.launch()
        guide.findViewById<TextView>(R.id.g).performClick()
        return StartApp.follow(guide, { it is MainActivity }, 60000) as MainActivity
    }

    protected fun shows(email: String) = { a: Activity -> a is MainActivity && a.binding?.navUserName?.text == email }

    protected fun Activity.logIn(email: String, password: String): MainActivity {
        type(R.id.S1, email)
        type(R.id.U1, password)
        // R1 is checked before U2 is tapped, since LoginFlowTest shows that a login with R1
        // unchecked is refused before any request is sent.
        findViewById<CheckBox>(R.id.R1).isChecked = true
        return tap(R.id.U2, shows(email)) as MainActivity
    }

    protected fun homeAs(email: String, password: String): MainActivity {
        account(email, password)
        return homeAsGuest().tap(R.id.M1) { it is NewLoginActivity }.logIn(email, password)
    }

    protected fun devices(screen: Activity) = screen.findViewById<RecyclerView>(R.id.a)

    /**
     * The list is filled after the page opens, so waiting for at least one row means the device
     * list has been loaded.
     */
    protected fun accountPage(home: MainActivity) =
        home.tap(R.id.s0) { it is AccountActivity && devices(it).adapter!!.itemCount > 0 }

    protected fun deviceIds(email: String, password: String): List<String> {
        // This login uses device_id "this-phone", so each call itself adds that device to the
        // account. The ids are sorted so that the lists compare regardless of order.
        val token = body(api.login(mapOf("user_name" to email, "password" to password, "device_id" to "this-phone")))
            .getAsJsonObject("data")["token"].asString
        return body(api.getUserDeviceList(token)).getAsJsonObject("data").getAsJsonArray("data").map { it.asJsonObject["device_id"].asString }.sorted()
    }
}

class LoginFromStartTest : FromStart() {
    @Test
    fun guestRegistersFromTheDrawerThenLogsInAndHomeShowsTheUser() {
        val register = homeAsGuest().tap(R.id.M1) { it is NewLoginActivity }.tap(R.id.Q1) { it is RegisterEmailActivity }
        register.type(R.id.S1, "n@mail.example")
        // The file appears only once the backend has mailed a code, so its presence shows that the
        // send went through.
        register.tap(R.id.e3) { File(mail.root, "n@mail.example.txt").exists() }
        register.type(R.id.h1, mailedCode("n@mail.example"))
        register.type(R.id.U1, "secret")
        register.type(R.id.V1, "secret")
        register.findViewById<CheckBox>(R.id.R1).isChecked = true
        val home = register.tap(R.id.U2) { it is NewLoginActivity }.logIn("n@mail.example", "secret")
        assertEquals("n@mail.example", UserSession.userInfo!!.user_name)
        assertTrue(!UserSession.userInfo!!.guest)
        assertEquals(MyApplication.application.authToken, UserSession.userToken)
        assertTrue(home.binding!!.headerBinding!!.headerText.text.isNotEmpty())
    }
}

class ResetFromStartTest : FromStart() {
    @Test
    fun forgottenPasswordIsResetFromTheLoginScreenAndTheNewOneLogsIn() {
        account("r@mail.example", "old1")
        val reset = homeAsGuest().tap(R.id.M1) { it is NewLoginActivity }.tap(R.id.Y1) { it is ForgetPwdActivity }
        reset.type(R.id.S1, "r@mail.example")
        // The register mail sent by account() already created this file, so the wait looks for the
        // reset mail's RESETPWD text rather than for the file's existence.
        reset.tap(R.id.e3) { File(mail.root, "r@mail.example.txt").readText().contains("RESETPWD") }
        reset.type(R.id.h1, mailedCode("r@mail.example"))
        reset.type(R.id.U1, "new2")
        reset.type(R.id.V1, "new2")
        reset.tap(R.id.U2) { it is NewLoginActivity }.logIn("r@mail.example", "new2")
        assertEquals("r@mail.example", UserSession.userInfo!!.user_name)
    }
}

class AccountPageFromStartTest : FromStart() {
    @Test
    fun accountPageShowsTheProfileAndUnbindsTheOtherDevice() {
        val page = accountPage(homeAs("a@mail.example", "pass1"))
        assertEquals("a@mail.example", page.findViewById<TextView>(R.id.b).text.toString())
        assertEquals("pass1", page.findViewById<TextView>(R.id.c).text.toString())
        assertEquals(page.getString(R.string.w), page.findViewById<TextView>(R.id.d).text.toString())
        val list = devices(page)
        // Finds the row whose device id reads other-phone; first throws if no row matches.
        val other = (0 until list.adapter!!.itemCount).first { list.findViewHolderForAdapterPosition(it)!!.itemView
            .findViewById<TextView>(R.id.tv_device_id).text == "other-phone" }
        list.findViewHolderForAdapterPosition(other)!!.itemView.performClick()
        // Waits until the backend itself no longer lists other-phone, not just until the row
        // leaves the screen.
        page.tapInDialog("tipDialog", R.id.C1) { "other-phone" !in deviceIds("a@mail.example", "pass1") }
        assertEquals(2, deviceIds("a@mail.example", "pass1").size) // this app's and the test's "this-phone"
    }
}

class LogoutFromStartTest : FromStart() {
    @Test
    fun logoutEndsTheSessionAndLandsOnLogin() {
        val page = accountPage(homeAs("o@mail.example", "pass1"))
        page.findViewById<View>(R.id.I3).performClick()
        val login = page.tapInDialog("logOutDialog", R.id.C1) {
            // Before logout the account holds other-phone and the app's own device, and the
            // deviceIds call adds this-phone. Exactly these two ids therefore means logout removed
            // the app's own device.
            it is NewLoginActivity && deviceIds("o@mail.example", "pass1") == listOf("other-phone", "this-phone") }
        assertTrue(login is NewLoginActivity)
        assertEquals("", UserSession.userToken)
        assertEquals("", MyApplication.application.authToken)
    }
}

class DeleteAccountFromStartTest : FromStart() {
    @Test
    fun deletingTheAccountStopsItsNextLogin() {
        val form = accountPage(homeAs("d@mail.example", "pass1")).tap(R.id.d4) { it is LogoutAccountActivity }
        assertEquals("d@mail.example", form.findViewById<EditText>(R.id.S1).text.toString())
        form.type(R.id.U1, "pass1")
        form.findViewById<View>(R.id.k4).performClick()
        // The predicate is always true, so this step only confirms the first dialog; the second
        // dialog is waited for below.
        form.tapInDialog("logoutAccountConfirmDialog", R.id.p) { true }
        assertTrue(form.tapInDialog("ConfirmDialog", R.id.i) { it is NewLoginActivity } is NewLoginActivity)
        // A login with the deleted account's credentials now answers code 1, the same code
        // LoginFlowTest's loginCode gets for a wrong password.
        assertEquals(1, body(api.login(mapOf("user_name" to "d@mail.example", "password" to "pass1")))["code"].asInt)
    }
}
