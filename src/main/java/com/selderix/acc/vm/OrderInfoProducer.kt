/*
 * Sends the order-info request asynchronously with the cached token, order type "New" and the
 * goods id. It then keeps the producer open until OrderInfoCallback closes it.
 */
package com.selderix.acc.vm

import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.model.OrderInfoEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<OrderInfoEntity?>.sendOrderInfo(goodsId: Int) {
    val map = HashMap<String, Any?>()
    map["order_type"] = "New"
    map["goods_id"] = goodsId
    val token = MyApplication.application.cachedToken
    LittleCall.getApiService().getOrderInfo(token, map).enqueue(LittleCall(OrderInfoCallback(this)))
    // Without this suspension the producer block would finish before the callback could send its
    // result.
    awaitClose()
}
