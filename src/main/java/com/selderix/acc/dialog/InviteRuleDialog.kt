/*
 * A dialog fragment set up only through base-class hooks that supply its layout, theme style and
 * cancel behaviour; configureWindow makes no window changes.
 */
package com.selderix.acc.dialog

import android.view.Window
import com.selderix.acc.R
import com.selderix.acc.ui.BaseDialogFragment

/**
 * Shows the referral rules; tapping outside closes it.
 */
class InviteRuleDialog : BaseDialogFragment() {
    override fun isDialogCancelable(): Boolean = true

    override fun getThemeStyle(): Int = R.style.b

    override fun getLayoutId(): Int = R.layout.invite_rule_dialog

    override fun configureWindow(window: Window?) {}
}
