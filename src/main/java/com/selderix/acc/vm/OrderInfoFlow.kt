/*
 * Runs the purchase steps in sequence: order info, order creation, wait-pay, then purchase. Each
 * step takes the first value of its flow and passes it to the next step. A null at any step
 * throws, and the exception is logged and rethrown to the collector.
 */
package com.selderix.acc.vm

import com.blankj.utilcode.util.LogUtils
import com.selderix.acc.model.GoodsTypeEntity
import com.selderix.acc.model.PayTypeEntity
import com.selderix.acc.model.PurchaseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

@Suppress("TooGenericExceptionThrown")
fun PayListViewModel.orderInfoFlow(
    goodsTypeEntity: GoodsTypeEntity?,
    payTypeEntity: PayTypeEntity? = null
): Flow<PurchaseBean?> = flow {
    // A null goods entity throws before the try block, so that case is not logged here.
    val data = goodsTypeEntity ?: throw IllegalArgumentException("GoodsTypeEntity is null")
    try {
        val orderInfo = requestOrderInfo(data.id).first() ?: throw Exception("Failed to get OrderInfoEntity")
        val create = createOrder(orderInfo).first() ?: throw Exception("Failed to get CreateOrderEntity")
        val prePay = requestWaitPay(create).first() ?: throw Exception("Failed to get OrderInfoWaitPay")
        // When no pay type is given, id 0 and "adapay" are used.
        val typeId = payTypeEntity?.id ?: 0
        val payType = payTypeEntity?.pay_type ?: "adapay"
        emit(purchase(typeId, payType, prePay).first() ?: throw Exception("Failed to get PurchaseBean"))
    } catch (e: Exception) {
        LogUtils.e("aliPay error: ${e.message}")
        throw e
    }
}
