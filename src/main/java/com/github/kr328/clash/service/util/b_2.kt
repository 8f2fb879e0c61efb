package com.github.kr328.clash.service.util

import android.content.Context
import android.content.Intent

object b_2 {
    /**
     * Tells the app's own receivers that the service process was created again.
     */
    fun j(context: Context) {
        context.sendBroadcast(Intent("${context.packageName}.intent.action.SERVICE_RECREATED").setPackage(context.packageName))
    }
}
