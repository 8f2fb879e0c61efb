/*
 * Shows a dialog that cannot be cancelled, with the privacy policy and user agreement as text
 * containing tappable links. Tapping agree dismisses the dialog and asks the activity stack
 * manager to restart the app. The base class inflates the layout and applies these overrides
 * during onCreateDialog, so the views are looked up afterwards from dialogView in
 * onActivityCreated.
 */
package com.selderix.acc.ui

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.core.LinkTextBuilder
import com.selderix.acc.R
import com.selderix.acc.factory.ActivityStackManager

/**
 * 隐私政策协议弹窗
 */
class AgreePrivacyDialogFragment : BaseDialogFragment() {

    private var agreeButton: TextView? = null
    private var disagreeButton: TextView? = null
    private var contentView: TextView? = null
    private var hostContext:Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        contentView = dialogView?.findViewById(R.id.X3)
        // setupAgreementText later replaces this with LinkMovementMethod, which still scrolls and
        // also passes taps to the link spans.
        contentView?.setMovementMethod(ScrollingMovementMethod.getInstance());
        disagreeButton = dialogView?.findViewById(R.id.J2)
        agreeButton = dialogView?.findViewById(R.id.I2)
        agreeButton?.setOnClickListener { onAgreeClicked(it) }
        disagreeButton?.setOnClickListener { onDisagreeClicked(it) }
        setupAgreementText()
    }

    /**
     * Returning false makes the base class turn off both back-key cancel and outside-touch cancel,
     * so the dialog closes only through the agree path.
     */
    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun getThemeStyle(): Int {
        return R.style.b
    }

    override fun getLayoutId(): Int {
        return R.layout.Z
    }

    /**
     * Full width, content height, centred. params is null when window is null, and each assignment
     * is then skipped.
     */
    override fun configureWindow(window: Window?) {
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.CENTER
        window?.attributes = params
    }

    private fun setupAgreementText() {
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        val context = requireContext()
        // Plain segments and link segments are appended in reading order and then applied to the
        // content view in one step.
        val builder = LinkTextBuilder(context)
        builder.appendText("感谢您使用Nimbus。为保护您的个人信息安全，我们将依据Nimbus的")
        builder.appendLink("《隐私政策》", "https://help.vendor.example/private.html", R.color.g, false)
        builder.appendText("来帮助您了解:我们如何收集个人信息、如何使用及储存个人信息，以及您享有的相关权利。\n")
        builder.appendText("\n")
        builder.appendText("在您使用Nimbus的服务前，请务必仔细阅读")
        builder.appendLink("《用户协议》", "https://help.vendor.example/service.html", R.color.g, false)
        builder.appendText("以了解详细内容。如您同意，请点击“同意并继续”并开始使用我们的服务。")
        // The non-null assertion throws if the content view id was not found in the inflated
        // layout.
        builder.applyTo(contentView!!)
    }

    private fun onAgreeClicked(view: View) {
        // The dialog is dismissed before the restart. getInstance may return null, and in that
        // case no restart happens.
        dismiss()
        ActivityStackManager.getInstance()?.restartApp(requireContext())
    }

    private fun onDisagreeClicked(view: View) {

    }

}
