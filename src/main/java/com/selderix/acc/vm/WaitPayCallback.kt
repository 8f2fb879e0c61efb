/*
 * Handles the wait-pay response. It parses the body as OrderInfoWaitPay and stores its
 * out_trade_no in the view model when present. It then logs a launch message with the user name
 * and subject, sends the parsed value (which may be null), and closes the channel.
 */
package com.selderix.acc.vm

import app.core.JsonDataParser
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.OrderInfoWaitPay
import com.google.gson.JsonObject
import kotlinx.coroutines.channels.ProducerScope
import retrofit2.Call
import retrofit2.Response

class WaitPayCallback(
    private val model: PayListViewModel,
    private val channel: ProducerScope<OrderInfoWaitPay?>
) : RequestCallback {
    override fun onSucceed(call: Call<*>?, response: Response<*>) {
        val waitPay = (response.body() as JsonObject?)?.let {
            JsonDataParser.parseData(it.toString(), OrderInfoWaitPay::class.java)
        }
        waitPay?.let { data ->
            data.out_trade_no?.let { model.recordOutTradeNo(it) }
        }
        // When waitPay is null, both placeholders render as the text "null".
        val msg = "用户${waitPay?.user_name}发起了购买${waitPay?.subject}"
        model.logMessage("android pay launch", msg)
        channel.trySend(waitPay)
        channel.close()
    }

    /**
     * On failure the out_trade_no is not recorded and no launch message is logged.
     */
    override fun onFailed(call: Call<*>, t: Throwable) {
        channel.close(t)
    }
}
