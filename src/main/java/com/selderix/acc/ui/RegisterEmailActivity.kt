/*
 * Runs an email sign-up screen where the user enters an email, an emailed code, a password and its
 * confirmation, ticks the agreement box and registers. One shared click listener routes each
 * button by view id. The send-code branch asks LoginViewModel to email a code. The register branch
 * validates the fields, obtains a device fingerprint ID, then asks the view model to register.
 * Results come back through LiveData observers set up in observeViewModel: a sent code starts a
 * resend countdown on the send button, and a registration result opens the login screen. initViews
 * must run after setContentView, since it finds every view and creates the view model before
 * attaching observers.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.FormItemBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.selderix.acc.R
import com.selderix.acc.vm.LoginViewModel
import app.core.LinkTextBuilder
import app.core.ResendCountdownTimer
import app.core.TopActivityDialog
import kotlin.text.Regex

class RegisterEmailActivity : BaseActivity() {
    
    private var backButton: ImageView? = null
    private var accountInput: EditText? = null
    private var emailInput: EditText? = null
    private var codeInput: EditText? = null
    private var sendCodeButton: TextView? = null
    private var passwordInput: EditText? = null
    private var showPasswordCheckBox: CheckBox? = null
    private var confirmPasswordInput: EditText? = null
    private var showConfirmPasswordCheckBox: CheckBox? = null
    private var agreeCheckBox: CheckBox? = null
    private var agreementText: TextView? = null
    private var registerButton: TextView? = null
    private var loginButton: TextView? = null
    private var viewModel: LoginViewModel? = null
    /**
     * Mirrors the agreement checkbox through toggleAgreement; registration is refused while it is
     * false, so an untouched box blocks sign-up.
     */
    private var agreedToTerms = false
    /**
     * Filled only inside the fingerprint callback on a register click, just before it is sent with
     * the registration.
     */
    private var deviceId = ""
    private var channelInput: EditText? = null
    /**
     * Handles the back, send-code, register and login buttons with separate id checks rather than
     * else-ifs, each id having its own branch.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent()
            if (v.id == R.id.Q3) {
                finish()
            }
            if (v.id == R.id.e3) {
                // Disabled before validation so repeated taps cannot fire several sends, and every
                // early return below re-enables it.
                sendCodeButton?.isClickable = false
                val account = accountInput?.text.toString()
                val email = emailInput?.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(email)) {
                    TopActivityDialog.showMessage("请输入邮箱")
                    sendCodeButton?.isClickable = true
                    return
                } else if (!RegexUtils.isEmail(email)) {
                    TopActivityDialog.showMessage("邮箱格式不正确")
                    sendCodeButton?.isClickable = true
                    return
                }
                // Re-enables sending 10 seconds (1000 * 10 ms) after a valid request, whether or
                // not that request succeeded; the countdown started by the send-code observer also
                // drives this button.
                sendCodeButton?.postDelayed({
                    sendCodeButton?.isClickable = true
                }, 1000 * 10)
                viewModel?.sendEmailCode(this@RegisterEmailActivity, email, "EMAIL_TYPE_USER_REGISTER")
            }
            if (v.id == R.id.U2) {
                val account = accountInput?.text.toString()
                val email = emailInput?.text.toString().trim { it <= ' ' }
                val verifyCode = codeInput?.text.toString()
                val password = passwordInput?.text.toString()
                var channel= "sougou2"
                if ("sougou2".isEmpty()) {
                    channel = channelInput?.text.toString().trim { it <= ' ' }
                }

                // Checks run in a fixed order and stop at the first failure, so only one message
                // shows: empty email, bad format, empty code, empty password, password under 4
                // characters ("abc" fails, "abcd" passes), then the unticked agreement. The
                // confirmation field is not compared here and is passed on as typed.
                if (TextUtils.isEmpty(email)) {
                    TopActivityDialog.showMessage("请输入邮箱")
                    return
                } else if (!RegexUtils.isEmail(email)) {
                    TopActivityDialog.showMessage("邮箱格式不正确")
                    return
                } else if (TextUtils.isEmpty(verifyCode)) {
                    TopActivityDialog.showMessage(ContextCompat.getString(this@RegisterEmailActivity, R.string.r))
                    return
                } else if (TextUtils.isEmpty(password)) {
                    TopActivityDialog.showMessage(ContextCompat.getString(this@RegisterEmailActivity, R.string.q))
                    return
                } else if (password.length < 4) {
                    TopActivityDialog.showMessage(ContextCompat.getString(this@RegisterEmailActivity, R.string.W))
                    return
                } else if (!agreedToTerms) {
                    TopActivityDialog.showMessage("请同意服务协议和隐私政策")
                    return
                    //prefix@domain.suffix
                }
                val emailParts = StringBuilder()
                try {
                    val parts = email.split(Regex("@")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val userName = parts[0]
                    emailParts.append("@")
                    emailParts.append(parts[1])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Registration waits for the asynchronous device ID, so register runs only once
                // the fingerprint callback fires and receives the freshly set deviceId.
                FingerprinterFactory.create(this@RegisterEmailActivity)
                    .getDeviceId(Fingerprinter.Version.V_5) {
                        deviceId = it.deviceId // 获取设备 ID
                        LogUtils.d("WWWWWW  设备id：" + deviceId)
                        viewModel?.register(
                            this@RegisterEmailActivity, deviceId,
                            verifyCode, emailParts.toString(),
                            password, confirmPasswordInput?.text.toString(),
                            channel, email,

                        )
                    }

            }
            // Switching to login finishes this screen, so going back from login does not return
            // here.
            if (v.id == R.id.Q1) {
                intent.setClass(this@RegisterEmailActivity, NewLoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }
    
    /**
     * Both password fields start masked; their checkboxes swap masking later, and the agreement
     * checkbox feeds agreedToTerms.
     */
    private fun setupPasswordToggles() {
        // 设置密码可见性切换
        passwordInput?.transformationMethod = PasswordTransformationMethod()
        showPasswordCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            togglePasswordVisibility(isChecked)
        }

        confirmPasswordInput?.transformationMethod = PasswordTransformationMethod()
        showConfirmPasswordCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            toggleConfirmPasswordVisibility(isChecked)
        }
        
        // 设置协议同意复选框
        agreeCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            toggleAgreement(isChecked)
        }
    }
    
    /**
     * A checked box masks the text and an unchecked one shows it; the confirm-password variant
     * below follows the same rule.
     */
    private fun togglePasswordVisibility(isChecked: Boolean) {
        if (isChecked) {
            passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // 将光标移到末尾
        val text = passwordInput?.text
        // Changing the transformation method can move the cursor, so the selection is put back
        // after the last character.
        if (text is Spannable) {
            Selection.setSelection(text, text.length)
        }
    }

    private fun toggleConfirmPasswordVisibility(isChecked: Boolean) {
        if (isChecked) {
            confirmPasswordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            confirmPasswordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // 将光标移到末尾
        val text = confirmPasswordInput?.text
        if (text is Spannable) {
            Selection.setSelection(text, text.length)
        }
    }
    
    private fun toggleAgreement(isChecked: Boolean) {
        agreedToTerms = isChecked
    }
    
    /**
     * Both observers are tied to this activity's lifecycle and ignore the message value; they
     * attach nothing if viewModel is still null, which is why initViews creates it first.
     */
    private fun observeViewModel() {
        viewModel?.getSendCodeResult()?.observe(this, Observer { msg: String? ->
            TopActivityDialog.showMessage("验证码已发送，收件箱若未收到，请查看垃圾箱")
            // A new timer is created for each successful send, with 60 and 1 passed as its
            // duration and step against the send button.
            val timer = ResendCountdownTimer(60L, 1L, sendCodeButton, this)
            timer.start()
        })
        // Logs the registration to Meta ads and AppsFlyer, then opens the login screen with the
        // success text under the "errorMsg" extra and closes this one.
        viewModel?.getRegisterResult()?.observe(this, Observer { msg: String? ->
            metaAdsViewModel.logRegistration(true)
            appsFlyerViewModel.logCompleteRegistration()
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("errorMsg", "注册成功，请登录")
            intent.putExtras(bundle)
            intent.setClass(this, NewLoginActivity::class.java)
            startActivity(intent)
            finish()
        })
    }
    
    private fun setupAgreementText() {
        // Without LinkMovementMethod the link spans would render but not respond to taps.
        agreementText?.movementMethod = LinkMovementMethod.getInstance()
        val linkTextBuilder = LinkTextBuilder(this)
        linkTextBuilder.appendText("已阅读并同意《")
        linkTextBuilder.appendLink("用户服务协议", "https://help.app.example/service.html", R.color.g,true )
        linkTextBuilder.appendText("》及《")
        linkTextBuilder.appendLink("隐私政策","https://help.app.example/private.html", R.color.g ,true)
        linkTextBuilder.appendText("》")
        // agreementText must already be found, so this runs only from initViews after the view
        // lookups.
        linkTextBuilder.applyTo(agreementText!!)
    }
    
    /**
     * Looks up every view and wires listeners, then creates the view model before
     * setupPasswordToggles, setupAgreementText and observeViewModel, which depend on those views
     * and that model.
     */
    private fun initViews() {
        backButton = findViewById(R.id.Q3)
        backButton?.setOnClickListener(clickListener)
        
        accountInput = findViewById(R.id.T1)
        emailInput = findViewById(R.id.S1)
        codeInput = findViewById(R.id.h1)
        sendCodeButton = findViewById(R.id.e3)
        passwordInput = findViewById(R.id.U1)
        showPasswordCheckBox = findViewById(R.id.j0)
        confirmPasswordInput = findViewById(R.id.V1)
        showConfirmPasswordCheckBox = findViewById(R.id.k0)
        agreeCheckBox = findViewById(R.id.R1)
        agreementText = findViewById(R.id.W1)
        registerButton = findViewById(R.id.U2)
        loginButton = findViewById(R.id.Q1)
        channelInput = findViewById(R.id.f3)

        val chatService: TextView = findViewById(R.id.a4)
        chatService.setOnClickListener { view ->
                openChatService(view)
        }


        if ("sougou2".isEmpty()) {
            channelInput?.setTextColor(resources.getColor(R.color.e))
            channelInput?.isFocusable = true
            channelInput?.isFocusableInTouchMode = true
        } else {
            // Shows the channel as fixed text that cannot take focus, matching the value the
            // register branch sends.
            channelInput?.setTextColor(resources.getColor(R.color.k))
            channelInput?.setText("sougou2")
            channelInput?.isFocusable = false
            channelInput?.isFocusableInTouchMode = false
        }



        
        sendCodeButton?.setOnClickListener(clickListener)
        registerButton?.setOnClickListener(clickListener)
        loginButton?.setOnClickListener(clickListener)
        
        // 初始化 ViewModel
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        
        setupPasswordToggles()
        setupAgreementText()
        observeViewModel()
    }
    /**
     * Opens the chat page in whatever app handles a VIEW intent for that URL.
     */
    private fun openChatService(view: View) {
        val url = "https://chat.app.example";
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 使用ViewBinding创建自定义表单布局
        val formItemBinding = FormItemBinding.inflate(layoutInflater)
        // The layout must be set before initViews, whose findViewById calls would otherwise find
        // nothing.
        setContentView(formItemBinding.root)
        
        // 应用边到边显示
        setupEdgeToEdge(formItemBinding.root)
        
        // 初始化视图
        initViews()
    }
}
