/*
 * Shows a privacy-consent screen at startup. onCreate first closes any instance that is not its
 * task's root. On a version mismatch it wipes cached settings but restores the consent flags and
 * user token. If consent is already stored, it starts SplashActivity and finishes. The agreement
 * HTML is rendered with clickable links; agreeing saves the flag and opens the splash screen, and
 * exiting opens a ConfirmDialog that is given two of this activity's methods as references.
 */
package com.selderix.acc.ui

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import app.binding.ButtonBarBinding
import app.core.PreferenceStore
import app.core.UserSession
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.selderix.acc.dialog.ConfirmDialog
import com.library.base.DataStoreManager
import kotlinx.coroutines.launch

class GuideActivity : BaseVPNActivity() {
    private lateinit var binding: ButtonBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When this instance is not its task's root, it closes at once and skips every step below.
        if (!isTaskRoot) {
            finish()
            return
        }

        // On a version change, clear cached settings but keep the consent flags and the user token
        val ver = UserSession.getStringConfig("version")
        if (ver != "1.3.3") {
            // These values are read before clear() wipes the SPUtils store and written back
            // afterwards. A user who agreed before an upgrade therefore keeps that agreement.
            // "guide_shown" defaults to true when it is absent.
            val agreePrivacy = SPUtils.getInstance().getBoolean("guide_agree_privacy", false)
            val isAgreePrivacy = SPUtils.getInstance().getBoolean("isAgreePrivacy", false)
            val guideShown = SPUtils.getInstance().getBoolean("guide_shown", true)
            val preferenceStore = PreferenceStore
            val userToken = preferenceStore.getString(this, "USER_TOKEN")
            // This clears the whole default SPUtils store; PreferenceStore keys are blanked one by
            // one instead.
            SPUtils.getInstance().clear()

            preferenceStore.putString(this, "clash_cache_public_setting_1", "")
            preferenceStore.putString(this, "all_goods", "")
            preferenceStore.putString(this, "def_line", "")

            UserSession.putStringConfig("optimal_line", "")
            preferenceStore.putString(this, "clash_node_marks", "")
            SPUtils.getInstance().put("clash_node_marks", "")
            preferenceStore.putString(this, "USER_INFO", "")

            // The DataStore clear runs in a coroutine that is not awaited, so the steps below go
            // ahead before it finishes.
            launch {
                DataStoreManager.getInstance().clearCacheWithoutToken()
            }

            SPUtils.getInstance().put("guide_agree_privacy", agreePrivacy)
            SPUtils.getInstance().put("isAgreePrivacy", isAgreePrivacy)
            SPUtils.getInstance().put("guide_shown", guideShown)
            preferenceStore.putString(this, "USER_TOKEN", userToken)
            // The version is recorded last, so this wipe runs once for each change of the stored
            // version string.
            UserSession.putStringConfig("version", "1.3.3")
        }

        // If consent is already stored, the screen moves straight to the splash activity.
        if (SPUtils.getInstance().getBoolean("guide_agree_privacy", false)) {
            ActivityUtils.startActivity(SplashActivity::class.java)
            finish()
        }

        binding.secondImage.setOnClickListener { onExitClicked(this, it) }

        val htmlText = getString(
            R.string.privacy_agreement_html,
            "https://help.example/service.html",
            "https://help.example/private.html"
        )
        LogUtils.d("WWWWW htmlText: $htmlText")
        // API 24 and later use the overload that takes flags; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.labelTextView.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.labelTextView.text = Html.fromHtml(htmlText)
        }

        // Without LinkMovementMethod, the anchors in the rendered HTML would not respond to taps.
        binding.labelTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.actionButton.setOnClickListener { onAgreePrivacy(this, it) }
    }

    /**
     * These two methods are public because the top-level onExitClicked references them, and a
     * class's private members are not visible to top-level functions.
     */
    fun isPrivacyAgreed(): Boolean {
        return SPUtils.getInstance().getBoolean("guide_agree_privacy", false)
    }

    fun exitAppOnDecline() {
        SPUtils.getInstance().put("guide_agree_privacy", false)
        AppUtils.exitApp()
    }
}

/**
 * The activity is passed in explicitly because this is a top-level function; the view argument is
 * not used.
 */
private fun onAgreePrivacy(activity: GuideActivity, view: View) {
    SPUtils.getInstance().put("guide_agree_privacy", true)
    ActivityUtils.startActivity(SplashActivity::class.java)
    activity.finish()
}

private fun onExitClicked(activity: GuideActivity, view: View) {
    val agreeText = activity.resources.getString(R.string.exit_app_confirm_text)
    // The dialog gets a title, the resource text, and references to isPrivacyAgreed and
    // exitAppOnDecline, and is shown under a fixed fragment tag.
    ConfirmDialog("确定要退出App吗？", agreeText, activity::isPrivacyAgreed, activity::exitAppOnDecline)
        .show(activity.supportFragmentManager, "exitConfirmDialog")
}
