/*
 * Lets a user reset a forgotten password by email. The send-code button checks the email and asks
 * LoginViewModel to send a reset code. When that result arrives, a notice is shown and a countdown
 * starts on the button. Submit checks the email, code and passwords, then gets a device id from
 * the fingerprint library and passes it with the inputs to resetPassword. When the reset result
 * arrives, the stored tokens and session data are cleared and the user is sent to
 * NewLoginActivity.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityForgetPwdBinding
import app.core.AccountSessionHelper
import app.core.PreferenceStore
import app.core.ResendCountdownTimer
import app.core.TopActivityDialog
import app.core.UserSession
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.fingerprintjs.android.fingerprint.DeviceIdResult
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.vm.LoginViewModel
import com.library.base.DataStoreManager
import kotlinx.coroutines.launch

class ForgetPwdActivity : BaseActivity() {
    private var backButton: ImageView? = null
    private var submitButton: TextView? = null
    private var sendCodeButton: TextView? = null
    private var passwordVisibleCheckBox: CheckBox? = null
    private var confirmPasswordVisibleCheckBox: CheckBox? = null
    private var titleView: TextView? = null
    private var passwordEdit: EditText? = null
    private var confirmPasswordEdit: EditText? = null
    private var emailEdit: EditText? = null
    private var codeEdit: EditText? = null
    private var viewModel: LoginViewModel? = null
    /**
     * Stays empty until a submit's fingerprint callback runs, and is overwritten by each later
     * callback.
     */
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityForgetPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)

        // initViews looks up views by id and registers the observers, so it has to follow
        // setContentView for those lookups to find the inflated layout.
        initViews()
    }

    private fun initViews() {
        // A provider scoped to this activity returns the same LoginViewModel instance across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        backButton = findViewById(R.id.Q3)
        titleView = findViewById(R.id.R3)
        submitButton = findViewById(R.id.U2)
        sendCodeButton = findViewById(R.id.e3)

        titleView?.text = ContextCompat.getString(this, R.string.forget_password_title)

        backButton?.setOnClickListener(clickListener)
        submitButton?.setOnClickListener(clickListener)
        sendCodeButton?.setOnClickListener(clickListener)

        passwordVisibleCheckBox = findViewById(R.id.j0)
        passwordEdit = findViewById(R.id.U1)

        confirmPasswordEdit = findViewById(R.id.V1)
        confirmPasswordVisibleCheckBox = findViewById(R.id.k0)
        emailEdit = findViewById(R.id.S1)
        codeEdit = findViewById(R.id.h1)
        val contactText = findViewById<TextView>(R.id.a4)
        contactText.setOnClickListener { openChatService(it) }

        setupPasswordToggles()
        initObserver()
    }

    private fun openChatService(view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example")))
    }

    /**
     * One listener is shared by the back, submit and send-code buttons, and onClick tells them
     * apart by view id.
     */
    private val clickListener = View.OnClickListener { view -> onClick(view) }

    /**
     * Each branch tests a different id, so at most one of them runs per click; the back branch
     * needs no return because the later ids cannot match.
     */
    private fun onClick(view: View) {
        if (view.id == R.id.Q3) {
            finish()
        }
        if (view.id == R.id.U2) {
            // Only the email is trimmed, of every character at or below a space; the code and
            // password keep surrounding spaces, which count toward their length.
            val email = emailEdit?.text.toString().trim { it <= ' ' }
            val code = codeEdit?.text.toString()
            val password = passwordEdit?.text.toString()
            // The checks run in order and stop at the first failure, so only one message is shown:
            // empty email, bad email format, empty code, empty password, short password, then
            // mismatched confirmation.
            if (TextUtils.isEmpty(email)) {
                TopActivityDialog.showMessage("请输入邮箱")
                return
            }
            if (!RegexUtils.isEmail(email)) {
                TopActivityDialog.showMessage("邮箱格式不正确")
                return
            }
            if (TextUtils.isEmpty(code)) {
                TopActivityDialog.showMessage(ContextCompat.getString(this, R.string.r))
                return
            }

            if (TextUtils.isEmpty(password)) {
                TopActivityDialog.showMessage(ContextCompat.getString(this, R.string.q))
                return
            }
            // Four characters is the minimum: "abc" is rejected and "abcd" passes.
            if (password.length < 4) {
                TopActivityDialog.showMessage(ContextCompat.getString(this, R.string.W))
                return
            }
            // The confirmation is compared untrimmed, so "abcd" against "abcd " counts as a
            // mismatch.
            if (password != confirmPasswordEdit?.text.toString()) {
                TopActivityDialog.showMessage("两次密码不一致")
                return
            }
            // The reset request is sent together with the device id
            val fingerprinter = FingerprinterFactory.create(this)
            // getDeviceId answers through a callback, so the reset request is sent only once the
            // id arrives; each submit tap starts a new lookup.
            fingerprinter.getDeviceId(Fingerprinter.Version.V_5) { deviceIdResult: DeviceIdResult ->
                deviceId = deviceIdResult.deviceId
                LogUtils.d("WWWWWW  设备id：$deviceId")
                viewModel?.resetPassword(this, deviceId, code, password, email)
            }
        }
        if (view.id == R.id.e3) {
            val email = emailEdit?.text.toString().trim { it <= ' ' }

            if (TextUtils.isEmpty(email)) {
                TopActivityDialog.showMessage("请输入邮箱")
                return
            }
            if (!RegexUtils.isEmail(email)) {
                TopActivityDialog.showMessage("邮箱格式不正确")
                return
            }

            // This branch checks only the email, and the fixed tag is passed to sendEmailCode as
            // the code type.
            viewModel?.sendEmailCode(this, email, "EMAIL_TYPE_USER_RESETPWD")
        }
    }


    private fun initObserver() {
        // The emitted string is not inspected, so any value shows the notice and starts the
        // countdown.
        viewModel?.getSendCodeResult()?.observe(this) { s: String ->
            showCodeSentAndStartCountdown(s)
        }
        // Every emission, including null, is handled as a successful reset. Local state is cleared
        // first (preferences, DataStore, session, the two line configs, in-memory tokens), and
        // then the login screen opens and this activity finishes.
        viewModel?.getResetPwdResult()?.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                PreferenceStore.putString(this@ForgetPwdActivity, "USER_TOKEN", "")
                val appScope = MyApplication.application.scope
                // The launch uses the application's scope, so the DataStore write can go on after
                // finish() below. It is not awaited, so NewLoginActivity may start before the
                // write completes.
                appScope.launch {
                    DataStoreManager.getInstance().updateToken("")
                }
                AccountSessionHelper.clearSession()
                UserSession.putStringConfig("optimal_line", "")
                UserSession.putStringConfig("my_all_guid", "")
                MyApplication.application.authToken = ""
                MyApplication.application.cachedToken = ""
                TopActivityDialog.showMessage("密码修改成功，请重新登录")
                val intent = Intent()
                intent.setClass(this@ForgetPwdActivity, NewLoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }


    private fun showCodeSentAndStartCountdown(s: String) {
        try {
            TopActivityDialog.showMessage("验证码已发送，收件箱若未收到，请查看垃圾箱")
            // A new timer, built with 60 and 1, is bound to the send-code button for each result
            // received.
            val countdownTimer = ResendCountdownTimer(60, 1, sendCodeButton, this)
            countdownTimer.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setupPasswordToggles() {
        try {
            // The field starts masked. In the listener, checked applies masking and unchecked
            // shows plain text.
            passwordEdit?.transformationMethod = PasswordTransformationMethod()
            passwordVisibleCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    passwordEdit?.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    passwordEdit?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }

                // Keep the cursor at the end after toggling visibility
                val text = passwordEdit?.text
                // Changing the transformation method can move the cursor, so the selection is
                // reset to the text length; the Spannable check is there because Selection works
                // only on Spannable text.
                if (text is Spannable) {
                    Selection.setSelection(text, text.length)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // The confirmation field repeats the same toggle with its own checkbox, independent of
            // the first field.
            confirmPasswordEdit?.transformationMethod = PasswordTransformationMethod()
            confirmPasswordVisibleCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    confirmPasswordEdit?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                } else {
                    confirmPasswordEdit?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }

                val text = confirmPasswordEdit?.text
                if (text is Spannable) {
                    Selection.setSelection(text, text.length)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
