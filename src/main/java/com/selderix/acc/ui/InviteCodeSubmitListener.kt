/*
 * Checks a code submitted from InviteDialog. A code of four or more characters is passed to the
 * activity's ReferralViewModel to bind a referrer, and a shorter or empty code shows an error
 * message instead.
 */
package com.selderix.acc.ui

import android.text.TextUtils
import app.core.TopActivityDialog
import com.selderix.acc.dialog.InviteDialog

class InviteCodeSubmitListener : InviteDialog.TextSubmitListener {
    private  var activity:RecommendActivity
    constructor(activity: RecommendActivity) {
        this.activity = activity
    }
    override fun onTextSubmit(code: String) {
        if (!TextUtils.isEmpty(code) && code.length >= 4) {
            activity.inviteViewModel?.bindReferrer(code)
            return
        }
        TopActivityDialog.showMessage("请填写正确的邀请码")
    }
}
