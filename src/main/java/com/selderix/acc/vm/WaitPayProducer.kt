/*
 * Sends the created order with the cached token as a wait-pay request, giving WaitPayCallback the
 * view model and this producer. It then suspends in awaitClose until the callback closes the
 * channel.
 */
package com.selderix.acc.vm

import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.model.CreateOrderEntity
import com.selderix.acc.model.OrderInfoWaitPay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<OrderInfoWaitPay?>.sendWaitPay(bean: CreateOrderEntity, model: PayListViewModel) {
    LittleCall.getApiService()
        .getOrderInfoWaitPay(MyApplication.application.cachedToken, bean)
        .enqueue(LittleCall(WaitPayCallback(model, this)))
    awaitClose()
}
