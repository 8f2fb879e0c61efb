/*
 * Shows the referral screen and wires its buttons to dialogs, clipboard copy and navigation.
 * onCreate has to run its steps in order: initViews reads the user's invitation code, builds the
 * tip texts and creates both ViewModels; loadServiceData then asks for public settings;
 * observeViewModels listens for those settings and for referrer-bind results. When the settings
 * arrive, the invite link fields are filled in. Those fields are what LinkDialog shows, and a
 * successful bind closes the open InviteDialog.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.selderix.acc.dialog.InviteDialog
import com.selderix.acc.dialog.InviteRuleDialog
import com.selderix.acc.dialog.LinkDialog
import com.selderix.acc.model.PublicSettingEntity
import com.selderix.acc.vm.CusServiceViewModel
import com.selderix.acc.vm.ReferralViewModel
import app.core.ClipboardUtil
import app.core.LinkTextBuilder
import app.core.TopActivityDialog
import app.core.toEmptyIfNull
import app.core.UserSession

class RecommendActivity : BaseActivity() {

    private var backButton: ImageView? = null
    private var headerText: TextView? = null
    private var ruleButton: TextView? = null
    private var linkLayout: RelativeLayout? = null
    private var inviteButton: TextView? = null
    private var friendsButton: TextView? = null
    private var inviteTipText: TextView? = null
    private var rewardTipText: TextView? = null
    private var shareButton: TextView? = null
    private var customerServiceViewModel: CusServiceViewModel? = null
    /**
     * This is public because InviteCodeSubmitListener calls bindReferrer on it.
     */
    var inviteViewModel: ReferralViewModel? = null
    /**
     * This comes from UserSession in initViews and is used for copying, the tip text and the
     * invite link.
     */
    private var invitationCode: String? = null
    /**
     * Only the most recently opened invite dialog is kept, so that a successful bind result can
     * dismiss it.
     */
    private var inviteDialog: InviteDialog? = null
    /**
     * These stay empty until applyPublicSetting runs, so LinkDialog opened before the settings
     * arrive gets empty links.
     */
    private var inviteUrl: String? = ""
    private var inviteMessage: String? = ""

    /**
     * Each branch tests a different view id, so one click runs at most one action.
     */
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.id == R.id.Q3) {
                finish()
            }
            if (v.id == R.id.p0) {
                ClipboardUtil.copyText(this@RecommendActivity, invitationCode)
            }
            if (v.id == R.id.P3) {
                val inviteRuleDialog = InviteRuleDialog()
                inviteRuleDialog.show(supportFragmentManager, "reRuleDialog")
            }
            if (v.id == R.id.W2) {
                val linkDialog = LinkDialog()
                linkDialog.primaryLink = inviteUrl.toEmptyIfNull()
                linkDialog.backupLink = inviteMessage.toEmptyIfNull()
                linkDialog.show(supportFragmentManager, "linkDialog")
            }
            if (v.id == R.id.T2) {
                // Every click makes a new dialog and replaces the stored reference.
                inviteDialog = InviteDialog()
                inviteDialog?.setListener(InviteCodeSubmitListener(this@RecommendActivity))
                inviteDialog?.show(supportFragmentManager, "invitationDialog")
            }
            if (v.id == R.id.o0) {
                val intent = Intent()
                intent.setClass(this@RecommendActivity, InvitationFriendActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun observeViewModels() {
        // LiveData calls observers only while this activity is at least started, and it stops
        // observing when the activity is destroyed.
        customerServiceViewModel?.getPublicSettingLiveData()?.observe(this, FunctionObserver<PublicSettingEntity?> { entity -> applyPublicSetting(this, entity) })
        inviteViewModel?.getBindResultLiveData()?.observe(this, object : Observer<String?> {
            override fun onChanged(value: String?) {
                onBindResult(value)
            }

            private fun onBindResult(result: String?) {
                // Only the result "0" is treated as success; any other value, including null, is
                // ignored here.
                if (result == "0") {
                    TopActivityDialog.showMessage("绑定成功")
                    // Dismissing can throw if the dialog is not in a state to be dismissed; the
                    // exception is logged so the screen keeps running.
                    try {
                        inviteDialog?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * android_reviewing is saved only when the entity is non-null. Both link fields are set to the
     * same URL built from invitationCode, even when the entity is null.
     */
    private fun applyPublicSetting(activity: RecommendActivity, entity: PublicSettingEntity?) {
        if (entity != null) {
            SPUtils.getInstance().put("is_reviewing", entity.android_reviewing)
        }
        val backendUrl = entity?.backend_url
        entity?.frontend_url
        val split_all = backendUrl.toEmptyIfNull().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split_all.size != 0) {
            for (i in split_all.indices) {
                val message = "打印第" + i + "个数据是---" + split_all[i]
            }
        }
        activity.inviteUrl = "https://share.service.example" + "/#/login?aff=" + activity.invitationCode
        activity.inviteMessage = "https://share.service.example" + "/#/login?aff=" + activity.invitationCode
    }

    private fun loadServiceData() {
        customerServiceViewModel?.loadPublicSetting()
    }

    /**
     * This must run after invitationCode is set, because the code is put into the first tip. The
     * tips are styled segments where the invitation code and the numbers use color R.color.g.
     */
    fun initSpannableTexts() {
        if (inviteTipText != null) {
            // LinkMovementMethod lets clickable spans in this TextView react to touches.
            inviteTipText!!.movementMethod = LinkMovementMethod.getInstance()
        }
        val linkTextBuilder = LinkTextBuilder(this)
        linkTextBuilder.appendText("好友通过分享链接，安装BlueLine后，并填写您的ID(")
        linkTextBuilder.appendLink(invitationCode, "", R.color.g, false)
        linkTextBuilder.appendText(")即算推荐成功；\n")
        linkTextBuilder.appendText("当其每次获得会员，您均可薅取")
        linkTextBuilder.appendLink("20%", "", R.color.g, false)
        linkTextBuilder.appendText("的时长，且永久有效！")
        linkTextBuilder.applyTo(inviteTipText!!)
        if (rewardTipText != null) {
            rewardTipText!!.movementMethod = LinkMovementMethod.getInstance()
        }
        val linkTextBuilder2 = LinkTextBuilder(this)
        linkTextBuilder2.appendText("成功推荐")
        linkTextBuilder2.appendLink("10", "", R.color.g, false)
        linkTextBuilder2.appendText("人，累计获得")
        linkTextBuilder2.appendLink("20", "", R.color.g, false)
        linkTextBuilder2.appendText("小时使用时长")
        linkTextBuilder2.applyTo(rewardTipText!!)
    }

    private fun initViews() {
        // Each listener is attached only when its view is found, so a layout without that id is
        // left without a handler.
        backButton = findViewById<View>(R.id.Q3) as ImageView?
        if (backButton != null) {
            backButton!!.setOnClickListener(clickListener)
        }
        headerText = findViewById<View>(R.id.R3) as TextView?
        ruleButton = findViewById<View>(R.id.P3) as TextView?
        shareButton = findViewById<View>(R.id.p0) as TextView?
        if (ruleButton != null) {
            ruleButton!!.setOnClickListener(clickListener)
        }
        if (shareButton != null) {
            shareButton!!.setOnClickListener(clickListener)
        }
        linkLayout = findViewById<View>(R.id.W2) as RelativeLayout?
        if (linkLayout != null) {
            linkLayout!!.setOnClickListener(clickListener)
        }
        inviteButton = findViewById<View>(R.id.T2) as TextView?
        friendsButton = findViewById<View>(R.id.o0) as TextView?
        if (inviteButton != null) {
            inviteButton!!.setOnClickListener(clickListener)
        }
        if (friendsButton != null) {
            friendsButton!!.setOnClickListener(clickListener)
        }
        inviteTipText = findViewById<View>(R.id.S2) as TextView?
        rewardTipText = findViewById<View>(R.id.V2) as TextView?
        if (headerText != null) {
            headerText!!.text = getString(R.string.c0)
        }
        if (ruleButton != null) {
            ruleButton!!.text = getString(R.string.d0)
        }
        // If there is no user info, invitationCode stays null for the tips, the copy action and
        // the links.
        val userInfo = UserSession.userInfo
        invitationCode = userInfo?.invitation_code
        initSpannableTexts()
        // The ViewModels are created here, before loadServiceData and observeViewModels. Both of
        // those use safe calls, so they would quietly do nothing if the ViewModels were still
        // null.
        customerServiceViewModel = ViewModelProvider(this).get(CusServiceViewModel::class.java)
        inviteViewModel = ViewModelProvider(this).get(ReferralViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.V)
        initViews()
        // Loading starts before observing. A value posted in between is still delivered, because
        // LiveData sends its latest value to a new observer.
        loadServiceData()
        observeViewModels()
    }
}
