/*
 * Polls an order's status on the IO dispatcher and writes each parsed result into the view model's
 * orderData holder. Polling continues while the trade status is "WAIT_BUYER_PAY". A failed
 * response or any thrown exception ends polling and is only logged.
 */
package com.selderix.acc.vm

import app.core.JsonDataParser
import com.blankj.utilcode.util.LogUtils
import com.selderix.acc.model.OrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Polls the order up to 20 times, 3 s apart, while it is still waiting for payment.
@Suppress("TooGenericExceptionCaught")
internal suspend fun pollOrderData(outTradeNo: String, model: PayListViewModel) {
    try {
        var polling = true
        var n = 1
        while (polling) {
            val params = HashMap<String, Any?>()
            params["out_trade_no"] = outTradeNo
            val response = withContext(Dispatchers.IO) {
                fetchOrderDataResponse(params)
            }
            if (response.isSuccessful) {
                val orderData = JsonDataParser.parseData(response.body().toString(), OrderData::class.java)
                model.orderData().value = orderData
                // A null parse result also ends polling, because the comparison is then false; the
                // null has already been stored in orderData.
                polling = orderData?.trade_status == "WAIT_BUYER_PAY"
                if (polling) {
                    delay(3000)
                    // n counts fetches. After the 20th fetch that is still waiting, the 3 s delay
                    // still runs, then n becomes 21 and the loop ends without a 21st request.
                    if (++n > 20) polling = false
                }
            } else {
                LogUtils.e("Request failed: ${response.code()}")
                polling = false
            }
        }
    } catch (e: Exception) {
        LogUtils.e("Request error: ${e.message}")
    }
}
