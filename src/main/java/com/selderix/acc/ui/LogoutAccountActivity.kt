/*
 * Lets a signed-in user deactivate their account by entering their email and password again, then
 * sends them to the login screen. onCreate inflates the binding, gets a DeviceViewModel, wires the
 * listeners and starts observing deactivateResult. Submitting checks the inputs and asks for
 * confirmation. Confirming calls the view model's deactivate, and a later emission on
 * deactivateResult opens a tips dialog whose action stops the VPN service and opens
 * NewLoginActivity. The companion functions take the activity as a parameter so they can reach its
 * private binding and viewModel.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.ToolbarFormBinding
import app.core.showAlertText
import app.core.UserSession
import com.blankj.utilcode.util.RegexUtils
import com.selderix.acc.R
import com.selderix.acc.dialog.ConfirmDialog
import com.selderix.acc.dialog.TipsDialog
import com.selderix.acc.outside.util.stopVpnService
import com.selderix.acc.vm.DeviceViewModel

class LogoutAccountActivity : BaseVPNActivity() {
    private lateinit var binding: ToolbarFormBinding
    /**
     * Stays null until onCreate assigns it, so every ?. call made before then does nothing.
     */
    private var viewModel: DeviceViewModel? = null

    /**
     * Adapts a plain Kotlin lambda to the LiveData Observer interface.
     */
    private class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }

    private fun observeState() {
        // Because the activity is the lifecycle owner, emissions are delivered only while it is
        // started, and the observer is removed when it is destroyed.
        viewModel?.deactivateResult?.observe(this, ObserverAdapter<String> { s ->
            showResultDialog(this, s)
        })
    }

    companion object {
        /**
         * The emitted result string is not displayed; every emission shows the same title and
         * message from fixed resources.
         */
        private fun showResultDialog(activity: LogoutAccountActivity, result: String) {
            val title = activity.getString(R.string.D)
            val message = activity.getString(R.string.E)
            TipsDialog(title, message) { navigateToLogin(activity) }.show(
                activity.supportFragmentManager, "ConfirmDialog"
            )
        }

        private fun navigateToLogin(activity: LogoutAccountActivity) {
            // Stops the VPN service before opening the login screen, and finish removes this
            // activity from the back stack.
            stopVpnService(activity)
            val intent = Intent()
            intent.setClass(activity, NewLoginActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }

        private fun onBackClicked(activity: LogoutAccountActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        private fun togglePasswordVisibility(
            activity: LogoutAccountActivity,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // When the box is checked, the password is masked; when it is unchecked, the password
            // is shown as plain text.
            if (isChecked) {
                activity.binding.secondEditText.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            } else {
                activity.binding.secondEditText.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            }
            // Keep the cursor at the end after switching the transformation
            val editable: CharSequence =
                activity.binding.secondEditText.text
            if (editable is Spannable) {
                Selection.setSelection(editable, editable.length)
            }
        }

        private fun submitLogout(activity: LogoutAccountActivity, view: View) {
            val email = activity.binding.firstEditText.text.toString().trim()
            val password = activity.binding.secondEditText.text.toString().trim()
            // The checks run in order: email, then empty password, then length. The first failure
            // shows an alert and returns, so only one message appears. Both values are trimmed, so
            // a password of spaces counts as empty, and "abc" fails the length check because 3 <
            // 4.
            if (email.isEmpty() || !RegexUtils.isEmail(email)) {
                activity.showAlertText("邮箱格式不正确")
                return
            }
            if (password.isEmpty()) {
                activity.showAlertText("请输入密码")
                return
            }
            if (password.length < 4) {
                activity.showAlertText("密码长度不够")
                return
            }
            val title = activity.getString(R.string.j)
            val message = activity.getString(R.string.F)
            // Cancel does nothing. Confirm sends the trimmed values that have already passed
            // validation.
            val onCancel = { ignoreAction() }
            val onConfirm = { performLogout(activity, email, password) }
            ConfirmDialog(title, message, onCancel, onConfirm).show(
                activity.supportFragmentManager, "logoutAccountConfirmDialog"
            )
        }

        private fun ignoreAction() {
        }

        private fun performLogout(
            activity: LogoutAccountActivity,
            email: String,
            password: String
        ) {
            // Does nothing if viewModel is null. The outcome arrives later through
            // deactivateResult, which observeState watches.
            activity.viewModel?.deactivate(activity, email, password)
        }
    }

    private fun setupViews() {
        binding.toolbarInclude.backButton.setOnClickListener { view: View? ->
            onBackClicked(
                this,
                view!!
            )
        }
        // Prefills the email field from the session; a null userInfo passes null to setText, which
        // leaves the field empty.
        val entity = UserSession.userInfo
        binding.firstEditText.setText(entity?.user_name)
        binding.checkBox.setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean ->
            togglePasswordVisibility(
                this,
                button!!, isChecked
            )
        }
        binding.statusTextView.setOnClickListener { view: View? ->
            submitLogout(
                this,
                view!!
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)
        // viewModel must be assigned before observeState subscribes and before any submit can
        // reach performLogout.
        viewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        setupViews()
        observeState()
    }
}
