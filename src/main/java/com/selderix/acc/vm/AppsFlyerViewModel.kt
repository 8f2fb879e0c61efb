/*
 * Sends four fixed AppsFlyer events, each with no extra values, through the shared AppsFlyerLib
 * instance and the application context. The analytics flag is read once when the view model is
 * built, so if it was off then, every log method does nothing for the life of this instance.
 */
package com.selderix.acc.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.appsflyer.AppsFlyerLib
import com.library.base.BuildFlavor

/**
 * AppsFlyer 事件上报：仅在开关开启时上报。
 *
 * 事件列表：
 * - af_add_to_cart：加购
 * - af_initiated_checkout：发起结算
 * - af_purchase：支付成功
 * - af_complete_registration：注册/登录完成
 */
class AppsFlyerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Evaluated only at construction; a later change to the flag does not reach an instance that
     * already exists.
     */
    private val enabled = BuildFlavor.isAnalyticsEnabled()

    fun logAddToCart() {
        if (!enabled) return
        AppsFlyerLib.getInstance().logEvent(getApplication<Application>(), "af_add_to_cart", null)
    }

    fun logInitiatedCheckout() {
        if (!enabled) return
        AppsFlyerLib.getInstance().logEvent(getApplication<Application>(), "af_initiated_checkout", null)
    }

    fun logPurchase() {
        if (!enabled) return
        AppsFlyerLib.getInstance().logEvent(getApplication<Application>(), "af_purchase", null)
    }

    fun logCompleteRegistration() {
        if (!enabled) return
        AppsFlyerLib.getInstance().logEvent(getApplication<Application>(), "af_complete_registration", null)
    }
}
