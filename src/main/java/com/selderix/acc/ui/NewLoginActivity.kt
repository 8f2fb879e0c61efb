/*
 * Runs an email-and-password sign-in screen: it checks the input, gets a device identifier, then
 * passes the credentials to LoginViewModel. When a login result arrives on the view model's
 * LiveData, the screen clears cached session, line, goods and node settings, stores the new token
 * and starts SplashActivity. Views are looked up once in initViews, which must run after
 * setContentView, and the close, login, register and forget-password buttons share one click
 * listener that branches on view id. Whether the close button shows, and what back does, both
 * depend on whether MyApplication already holds an auth token.
 */
package com.selderix.acc.ui

import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import binding.NewLoginBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.fingerprintjs.android.fingerprint.DeviceIdResult
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.model.ChangLoginEvent
import com.selderix.acc.vm.LoginViewModel
import com.library.base.DataStoreManager
import app.core.AccountSessionHelper
import app.core.LinkTextBuilder
import app.core.PreferenceStore
import app.core.TopActivityDialog
import app.core.UserSession
import app.core.showAlertText
import events.EventBusManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class NewLoginActivity : BaseVPNActivity() {

    /**
     * One listener serves the close, login, register and forget-password buttons; handleLoginClick
     * decides what to do from the clicked view's id.
     */
    private val clickListener = View.OnClickListener { handleLoginClick(it) }

    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null
    private var passwordToggle: CheckBox? = null
    private var closeButton: ImageView? = null
    private var agreeCheckBox: CheckBox? = null
    private var agreementText: TextView? = null
    private var loginButton: TextView? = null
    private var registerButton: TextView? = null
    private var forgetPasswordButton: TextView? = null
    private var loginViewModel: LoginViewModel? = null

    /**
     * Set only by the agreement checkbox's change listener; login is refused while it is false.
     */
    private var agreed = false

    /**
     * Set by showErrorMessage, so the passed-in error is shown at most once per instance.
     */
    private var errorShown = false
    /**
     * Filled in by the fingerprint callback just before login is called.
     */
    private var deviceId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NewLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)
        initViews()
        // When an errorMsg extra is present, it is posted to the root view, so the dialog opens
        // after the new layout is attached rather than during onCreate.
        if (intent.extras != null && intent.extras!!.containsKey("errorMsg")) {
            val errorMsg = intent.extras?.getString("errorMsg")
            if (errorMsg != null && !errorShown) {
                binding.root.post { showErrorMessage(errorMsg) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the link text and its movement method from the agreement view when the screen is
        // destroyed.
        agreementText?.text = null
        agreementText?.movementMethod = null
        loginViewModel = null
    }

    private fun initViews() {
        // The view model is created first, so observeLoginResult, which is called further down and
        // relies on it, finds it non-null.
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        emailInput = findViewById(R.id.S1)
        passwordInput = findViewById(R.id.U1)
        passwordToggle = findViewById(R.id.j0)
        closeButton = findViewById(R.id.Q3)
        agreeCheckBox = findViewById(R.id.R1)
        agreementText = findViewById(R.id.W1)
        loginButton = findViewById(R.id.U2)
        registerButton = findViewById(R.id.Q1)
        forgetPasswordButton = findViewById(R.id.Y1)
        findViewById<TextView>(R.id.a4).setOnClickListener { openChatSupport() }

        closeButton?.setOnClickListener(clickListener)
        loginButton?.setOnClickListener(clickListener)
        registerButton?.setOnClickListener(clickListener)
        forgetPasswordButton?.setOnClickListener(clickListener)
        // The password starts masked; setupCheckListeners changes this only when the toggle is
        // flipped.
        passwordInput?.transformationMethod = PasswordTransformationMethod()
        setupCheckListeners()
        setupAgreementText()
        observeLoginResult()

        // Opening the login screen resets the current session and blanks the stored guid config; a
        // failure here is logged and does not stop setup.
        try {
            AccountSessionHelper.resetSession()
            UserSession.putStringConfig("my_all_guid", "")
        } catch (e: Exception) {
            LogUtils.e("WWWWW------ " + e.message)
            e.printStackTrace()
        }
        SPUtils.getInstance().put("paySuccessFetchUrl", true)
    }

    fun setupCheckListeners() {
        // Checked masks the password and unchecked shows it as plain text; after the swap the
        // cursor is placed at the end of the text, so typing continues after the last character.
        passwordToggle?.setOnCheckedChangeListener { _, isChecked ->
            passwordInput?.transformationMethod =
                if (isChecked) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            val text: CharSequence? = passwordInput?.text
            if (text is Spannable) Selection.setSelection(text, text.length)
        }
        agreeCheckBox?.setOnCheckedChangeListener { _, isChecked -> agreed = isChecked }
    }

    /**
     * Builds the agreement sentence from plain text pieces and two tappable links in colour
     * R.color.g, then applies it only if agreementText was found.
     */
    fun setupAgreementText() {
        val linkText = LinkTextBuilder(this)
        linkText.appendText("已阅读并同意《")
        linkText.appendLink("用户服务协议", "https://help.provider.example/service.html", R.color.g, true)
        linkText.appendText("》及《")
        linkText.appendLink("隐私政策", "https://help.provider.example/private.html", R.color.g, true)
        linkText.appendText("》")
        agreementText?.let { linkText.applyTo(it) }
    }

    private fun openChatSupport() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.support.example"))
        startActivity(intent)
    }


    /**
     * Checked on every resume: the close button shows only when an auth token exists. INVISIBLE
     * keeps its space in the layout.
     */
    override fun onResume() {
        super.onResume()
        if (!MyApplication.application.authToken.isNullOrEmpty()) {
            closeButton?.visibility = View.VISIBLE
        } else {
            closeButton?.visibility = View.INVISIBLE
        }
    }

    /**
     * Without a token, back finishes and removes every app task, then kills this process and
     * exits, so the app closes. With a token, back behaves as normal.
     */
    override fun onBackPressed() {
        if (MyApplication.application.authToken.isNullOrEmpty()) {
            val activityManager =
                MyApplication.application.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val appTasks = activityManager.appTasks
            if (appTasks != null) {
                for (task in appTasks) {
                    task.finishAndRemoveTask()
                }
            }
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } else {
            super.onBackPressed()
        }
    }

    private fun observeLoginResult() {
        // Each login result posted to the LiveData runs this reset in a coroutine tied to the
        // activity lifecycle, so it is cancelled if the activity is destroyed first.
        loginViewModel?.loginStateLiveData?.observe(this) { token ->
            lifecycleScope.launch {
                // A null token is passed on as the empty string.
                DataStoreManager.getInstance().clearCacheWithoutToken(token ?: "")
                AccountSessionHelper.resetSession()
                UserSession.putStringConfig("optimal_line", "")
                UserSession.putStringConfig("my_all_guid", "")
                SPUtils.getInstance().put("my_main_login", true)
                SPUtils.getInstance().put("subLinkLoadFail", true)
                PreferenceStore.putString(
                    this@NewLoginActivity, "clash_cache_public_setting_1", ""
                )
                PreferenceStore.putString(
                    this@NewLoginActivity, "all_goods", ""
                )
                UserSession.putStringConfig("def_line", "")
                PreferenceStore.putString(
                    this@NewLoginActivity, "USER_INFO", ""
                )
                SPUtils.getInstance().put("clash_node_marks", "")
                SPUtils.getInstance().put("clash_update_time", 0L)
                // Sticky events are removed before the new login event is posted, so later
                // subscribers no longer receive earlier sticky events.
                EventBusManager.getDefault().removeAllStickyEvents()
                // Both token fields receive the token as a string. onResume and onBackPressed read
                // authToken.
                MyApplication.application.cachedToken = "" + token
                MyApplication.application.authToken = "" + token
                EventBusManager.getDefault().post(ChangLoginEvent(true))
                delay(50)
                val intent = Intent()
                intent.setClass(this@NewLoginActivity, SplashActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }


    //点击事件
    private fun handleLoginClick(view: View) {
        val putIntent = Intent()
        // The checks run in order, and the first one that fails shows an alert and returns: empty
        // email, bad email format, empty password, password shorter than 4, agreement not
        // accepted. For example, a valid email with a 3-character password stops at the length
        // check.
        if (view.id == R.id.U2) {
            val password = passwordInput?.text.toString()
            val rawEmail = emailInput?.text.toString()
            // Trims every character up to and including a space from both ends, so control
            // characters go too; the password is not trimmed.
            val email = rawEmail.trim { it <= ' ' }
            if (TextUtils.isEmpty(email)) {
                showAlertText("请输入邮箱")
                return
            }
            if (!RegexUtils.isEmail(email)) {
                showAlertText("邮箱格式不正确")
                return
            }
            if (TextUtils.isEmpty(password)) {
                val errorText = ContextCompat.getString(this, R.string.q)
                showAlertText(errorText)
                return
            }
            if (password.length < 4) {
                showAlertText("密码长度不够")
                return
            }
            if (!agreed) {
                showAlertText("请同意服务协议和隐私政策")
                return
            }
            // Login is sent only from the asynchronous device-id callback, so the view model gets
            // the identifier once it is known. The empty string argument is passed through
            // unchanged.
            FingerprinterFactory.create(this).getDeviceId(Fingerprinter.Version.V_5) { result: DeviceIdResult ->
                deviceId = result.deviceId
                LogUtils.d("WWWWWW  设备id：$deviceId")
                loginViewModel?.login(
                    this@NewLoginActivity, deviceId, "", password, email
                )
            }
        }
        // Register and forget-password open their screens and finish this one, and close only
        // finishes. These are separate ifs, but a view has one id, so at most one branch runs.
        if (view.id == R.id.Q1) {
            putIntent.setClass(this, RegisterEmailActivity::class.java)
            startActivity(putIntent)
            finish()
        }
        if (view.id == R.id.Y1) {
            putIntent.setClass(this, ForgetPwdActivity::class.java)
            startActivity(putIntent)
            finish()
        }
        if (view.id == R.id.Q3) {
            finish()
        }
    }

    /**
     * The flag is set before the dialog is shown.
     */
    private fun showErrorMessage(message: String) {
        errorShown = true
        TopActivityDialog.showMessage(message)
    }

    companion object
}
