/*
 * Wraps the Facebook AppEventsLogger to record app exit, payment, registration and checkout
 * events, each with a Bundle of parameters. Every log method first calls isTrackingEnabled, which
 * returns false unconditionally, so as written no event is ever sent. A successful payment goes
 * through logPurchase with a CNY amount, while a failed one becomes a custom PaymentFailed event.
 */
package com.selderix.acc.vm

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class MetaAdsViewModel(
        application: Application
) : AndroidViewModel(application) {

    private val appEventsLogger: AppEventsLogger =
            AppEventsLogger.newLogger(application)

    private val preferences =
            application.getSharedPreferences(
                    "MetaAdsPrefs",
                    android.content.Context.MODE_PRIVATE
            )

    private val adSourceKey = "from_facebook_ad"

    /** 是否开启 Meta 事件上报（当前固定关闭） */
    fun isTrackingEnabled(): Boolean {
        return false
    }

    /** 自定义指标1：App 退出 */
    fun logAppExit() {
        if (!isTrackingEnabled()) return
        val bundle =
                Bundle().apply { putLong("timestamp", System.currentTimeMillis()) }
        appEventsLogger.logEvent(
                "AppExit",
                bundle
        )
    }

    /** 自定义指标2：支付结果 */
    fun logPayment(
            amount: Float,
            success: Boolean
    ) {
        if (!isTrackingEnabled()) return
        val bundle = Bundle().apply {
            putString("pay_status", if (success) "success" else "failed")
            putFloat("amount", amount)
            // The id is "txn_" followed by the current epoch milliseconds, so two payments logged
            // in the same millisecond get the same id.
            putString("transaction_id", "txn_${System.currentTimeMillis()}")
        }
        if (success) {
            // amount is widened from Float before BigDecimal.valueOf, so the float's binary value
            // shows through; for example, 9.99f becomes 9.989999771118164.
            appEventsLogger.logPurchase(
                    BigDecimal.valueOf(
                            amount.toDouble()
                    ),
                    Currency.getInstance(
                            "CNY"
                    ),
                    bundle
            )
        } else {
            appEventsLogger.logEvent(
                    "PaymentFailed",
                    bundle
            )
        }
    }

    /** 自定义指标3：注册结果 */
    fun logRegistration(success: Boolean) {
        if (!isTrackingEnabled()) return
        val bundle = Bundle().apply {
            putString("register_status", if (success) "success" else "failed")
            putString("method", "app")
        }
        // The same event name is used for both outcomes; only register_status tells success from
        // failure.
        appEventsLogger.logEvent(
                "fb_mobile_complete_registration",
                bundle
        )
    }

    fun logCheckout(payType: String) {
        if (!isTrackingEnabled()) return
        val bundle = Bundle().apply { putString("payType", payType) }
        appEventsLogger.logEvent(
                "fb_mobile_initiated_checkout",
                bundle
        )
    }
}
