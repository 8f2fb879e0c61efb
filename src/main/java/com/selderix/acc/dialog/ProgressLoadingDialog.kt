/*
 * Shows at most one blocking progress dialog at a time, attached to whichever activity is on top.
 * The companion keeps the single live dialog in instance: showProgress creates and stores it, and
 * dismissProgress closes it and clears the reference. Callers therefore pair each show with a
 * dismiss. Both methods log exceptions instead of throwing them.
 */
package com.selderix.acc.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.selderix.acc.R

class ProgressLoadingDialog(context: Context) : Dialog(context, R.style.d) {
    
    companion object {
        /**
         * Holds the dialog last shown. A non-null value that is no longer showing is replaced on
         * the next showProgress call.
         */
        private var instance: ProgressLoadingDialog? = null
        
        fun showProgress() {
            try {
                val activity = ActivityUtils.getTopActivity()
                if (activity != null && !activity.isFinishing) {
                    // A second call while the dialog is up does nothing, so repeated calls never
                    // stack dialogs.
                    if (instance == null || !instance!!.isShowing) {
                        val dialog = ProgressLoadingDialog(activity)
                        dialog.show()
                        LogUtils.d("ProgressLoadingDialog shown for activity: ${activity.javaClass.simpleName}")
                        instance = dialog
                    } else {
                        LogUtils.d("ProgressLoadingDialog already showing")
                    }
                } else {
                    LogUtils.e("No valid top activity found for ProgressLoadingDialog")
                }
            } catch (e: Exception) {
                LogUtils.e("Error showing ProgressLoadingDialog: ${e.message}")
                e.printStackTrace()
            }
        }
        
        fun dismissProgress() {
            try {
                if (instance?.isShowing == true) {
                    instance?.dismiss()
                    instance = null
                    LogUtils.d("ProgressLoadingDialog dismissed")
                }
            } catch (e: Exception) {
                LogUtils.e("Error dismissing ProgressLoadingDialog: ${e.message}")
                e.printStackTrace()
            }
        }
    }
    
    init {
        setContentView(R.layout.v0)
        // Back presses and outside taps cannot close it; only dismissProgress does.
        setCancelable(false)
        
        window?.let { window ->
            val params = WindowManager.LayoutParams().apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            window.attributes = params
        }
    }
}
