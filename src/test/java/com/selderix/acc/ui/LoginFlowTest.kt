/*
 * Drives NewLoginActivity, RegisterEmailActivity and ForgetPwdActivity directly, without the
 * launcher, against a local BackendServer whose mails land in a temporary folder. Accounts are
 * made straight through the API, then the screens are filled and tapped. Each outcome is read from
 * the latest alert, the next started activity, the stored token and the backend's own answer to a
 * login. While a login runs, the test class also subscribes to ChangLoginEvent on the app's event
 * bus.
 */
package com.selderix.acc.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.core.PreferenceStore
import backend.BackendServer
import com.google.gson.JsonObject
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.model.ChangLoginEvent
import events.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/** Login, e-mail registration and password reset through their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyApplication::class)
class LoginFlowTest {
    @get:Rule
    val mail = TemporaryFolder()
    private val api get() = LittleCall.getApiService()
    /**
     * Filled by onLogin while this test is registered on the bus.
     */
    private val events = mutableListOf<ChangLoginEvent>()

    @Before
    fun start() {
        System.setProperty("backend.mail", mail.root.path)
        StartApp.freshInstallWithBackend()
    }

    @After
    fun stop() = BackendServer.stop()

    @Subscribe
    fun onLogin(event: ChangLoginEvent) {
        events += event
    }

    private fun mailedCode(email: String) = File(mail.root, "$email.txt").readLines().last().substringAfter("Code: ")

    private fun account(email: String, password: String) {
        api.sendEmailCode(mapOf("email" to email, "type" to "EMAIL_TYPE_USER_REGISTER")).execute()
        api.register(mapOf("email" to email, "email_code" to mailedCode(email), "password" to password, "re_password" to password)).execute()
    }

    /**
     * Returns code 0 for an accepted login and 1 for a refused one, as the tests below expect.
     */
    private fun loginCode(email: String, password: String) =
        (api.login(mapOf("user_name" to email, "password" to password)).execute().body() as JsonObject)["code"].asInt

    /**
     * idleFor advances the main looper's clock by 20 ms each round, so delayed posts run too.
     * After 250 rounds, about five seconds of real sleep, it gives up silently.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()
    private fun Activity.next(): Intent? {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // intent; the result is null if none came before waitFor gave up.
        waitFor { shadowOf(this).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    private fun alert(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun loginStoresTheTokenAndRestartsAsThatUser() {
        account("u@mail.example", "pass1")
        val screen = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        screen.type(R.id.S1, "u@mail.example")
        screen.type(R.id.U1, "pass1")
        screen.findViewById<CheckBox>(R.id.R1).isChecked = true
        // The test is registered only around the click and removed in finally, so a failing
        // assertion leaves no subscriber on the shared bus.
        EventBusManager.getDefault().register(this)
        try {
            screen.click(R.id.U2)
            // A successful login restarts the app through SplashActivity.
            assertEquals(SplashActivity::class.java.name, screen.next()?.component?.className)
        } finally {
            EventBusManager.getDefault().unregister(this)
        }
        val token = MyApplication.application.authToken
        // The same token sits in the application, in PreferenceStore under USER_TOKEN, and in
        // cachedToken.
        assertEquals(token, PreferenceStore.getString(MyApplication.application, "USER_TOKEN"))
        assertEquals(token, MyApplication.application.cachedToken)
        assertEquals(listOf(ChangLoginEvent(true)), events)
        val user = (api.getUserInfo(token).execute().body() as JsonObject).getAsJsonObject("data")
        assertEquals("u@mail.example", user["user_name"].asString)
    }

    @Test
    fun loginRefusesEmptyFieldsUntickedTermsAndWrongPasswords() {
        account("w@mail.example", "right")
        val screen = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        // Each fix exposes the next refusal in a fixed order: the empty email, the empty password,
        // the unchecked R1, and only then the server's answer.
        screen.click(R.id.U2)
        assertEquals("请输入邮箱", alert())
        screen.type(R.id.S1, "w@mail.example")
        screen.click(R.id.U2)
        assertEquals("请输入密码", alert())
        screen.type(R.id.U1, "wrong")
        screen.click(R.id.U2)
        assertEquals("请同意服务协议和隐私政策", alert())
        screen.findViewById<CheckBox>(R.id.R1).isChecked = true
        screen.click(R.id.U2)
        // The alert is the latest dialog, so this waits until the server's answer replaces the
        // terms message.
        waitFor { alert() != "请同意服务协议和隐私政策" }
        assertEquals("登录失败：用户名或密码错误", alert())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", MyApplication.application.authToken)
    }

    @Test
    fun registerWithTheMailedCodeThenLogin() {
        val screen = Robolectric.buildActivity(RegisterEmailActivity::class.java).setup().get()
        screen.type(R.id.S1, "n@mail.example")
        screen.click(R.id.e3)
        waitFor { File(mail.root, "n@mail.example.txt").exists() }
        screen.type(R.id.h1, mailedCode("n@mail.example"))
        screen.type(R.id.U1, "secret")
        // V1 differs from U1 only in case, yet the first message is still the terms one, because
        // R1 is checked before the passwords are compared.
        screen.type(R.id.V1, "secreT")
        screen.click(R.id.U2)
        assertEquals("请同意服务协议和隐私政策", alert())
        screen.findViewById<CheckBox>(R.id.R1).isChecked = true
        screen.click(R.id.U2)
        waitFor { alert() == "两次密码不一致" }
        assertEquals("两次密码不一致", alert())
        // Deleted so that the wait below can only pass once a new mail arrives, which the code is
        // then taken from.
        File(mail.root, "n@mail.example.txt").delete()
        screen.click(R.id.e3)
        waitFor { File(mail.root, "n@mail.example.txt").exists() }
        screen.type(R.id.h1, mailedCode("n@mail.example"))
        screen.type(R.id.V1, "secret")
        screen.click(R.id.U2)
        val next = screen.next()!!
        assertEquals(NewLoginActivity::class.java.name, next.component?.className)
        // The login screen receives the success message as the errorMsg extra.
        assertEquals("注册成功，请登录", next.getStringExtra("errorMsg"))
        assertEquals(0, loginCode("n@mail.example", "secret"))
    }

    @Test
    fun resetChangesThePasswordAndClearsTheToken() {
        account("r@mail.example", "old1")
        // A stale token is stored first so the test can show that the reset clears it.
        PreferenceStore.putString(MyApplication.application, "USER_TOKEN", "stale")
        MyApplication.application.authToken = "stale"
        val screen = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        screen.type(R.id.S1, "r@mail.example")
        screen.click(R.id.e3)
        // The file already exists from the register mail, so the wait looks for the reset mail's
        // RESETPWD text.
        waitFor { File(mail.root, "r@mail.example.txt").readText().contains("RESETPWD") }
        screen.type(R.id.h1, mailedCode("r@mail.example"))
        screen.type(R.id.U1, "new2")
        screen.type(R.id.V1, "new3")
        screen.click(R.id.U2)
        assertEquals("两次密码不一致", alert())
        // The mismatch is caught on screen, before any next screen is started.
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.type(R.id.V1, "new2")
        screen.click(R.id.U2)
        assertEquals(NewLoginActivity::class.java.name, screen.next()?.component?.className)
        assertEquals("", PreferenceStore.getString(MyApplication.application, "USER_TOKEN"))
        assertEquals("", MyApplication.application.authToken)
        assertEquals(0, loginCode("r@mail.example", "new2"))
        // The old password is now refused with code 1.
        assertEquals(1, loginCode("r@mail.example", "old1"))
    }
}
