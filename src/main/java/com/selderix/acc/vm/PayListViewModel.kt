/*
 * Each order step is a cold callbackFlow around one Retrofit call, meant to be collected with
 * first. The callback either sends the parsed reply and closes the flow, or closes it with the
 * error, which the collector then receives. outTradeNo is set through recordOutTradeNo, and
 * checkOrder polls that order into orderData for the screen.
 */
package com.selderix.acc.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.selderix.acc.MyApplication
import app.core.JsonDataParser
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.CreateOrderEntity
import com.selderix.acc.model.OrderData
import com.selderix.acc.model.OrderInfoEntity
import com.selderix.acc.model.OrderInfoWaitPay
import com.selderix.acc.model.PurchaseBean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/** The pay screen's order chain (order info, create, wait-pay, purchase) and the paid check of its order. */
class PayListViewModel : BaseViewModel() {
    private val orderData = MutableLiveData<OrderData?>()
    var outTradeNo: String? = null
        private set

    fun orderData(): MutableLiveData<OrderData?> = orderData

    fun recordOutTradeNo(no: String) { outTradeNo = no }

    fun logMessage(tag: String, msg: String) = LogUtils.i(tag, msg)

    fun requestOrderInfo(goodsId: Int): Flow<OrderInfoEntity?> = callbackFlow { sendOrderInfo(goodsId) }

    fun createOrder(info: OrderInfoEntity): Flow<CreateOrderEntity?> = callbackFlow {
        LittleCall.getApiService().preCreateOrder(MyApplication.application.cachedToken, info)
            .enqueue(LittleCall(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    trySend((response.body() as JsonObject?)?.let { JsonDataParser.parseData(it.toString(), CreateOrderEntity::class.java) })
                    // Closing after the single send ends the flow, so a collector never waits for
                    // more.
                    close()
                }
                // Closing with the throwable makes collection throw it.
                override fun onFailed(call: Call<*>, t: Throwable) { close(t) }
            }))
        // Keeps the producer alive until the callback closes the flow.
        awaitClose()
    }

    fun requestWaitPay(order: CreateOrderEntity): Flow<OrderInfoWaitPay?> = callbackFlow { sendWaitPay(order, this@PayListViewModel) }

    fun purchase(typeId: Int, payType: String, prePay: OrderInfoWaitPay): Flow<PurchaseBean?> = callbackFlow {
        // Writes into the caller's prePay object before sending it, so the caller sees these
        // fields changed.
        prePay.pay_id = typeId
        prePay.pay_type = payType
        LittleCall.getApiService().getPurchase(MyApplication.application.cachedToken, prePay)
            .enqueue(LittleCall(PurchaseCallback(this)))
        awaitClose()
    }

    /** Polls the recorded order (once its payment is shown) until it leaves WAIT_BUYER_PAY. */
    fun checkOrder() = viewModelScope.launch { outTradeNo?.let { pollOrderData(it, this@PayListViewModel) } }
}

internal fun fetchOrderDataResponse(params: HashMap<String, Any?>): Response<JsonObject> =
    LittleCall.getApiService().getOrderData(MyApplication.application.cachedToken, params.mapValues { "${it.value}" }).execute()
