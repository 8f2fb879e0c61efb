/*
 * Bridges a callback-style request into a producer channel. On success it sends one
 * OrderInfoEntity, or null when the body is null, and then closes the channel. On failure it
 * closes the channel with the throwable.
 */
package com.selderix.acc.vm

import app.core.JsonDataParser
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.OrderInfoEntity
import com.google.gson.JsonObject
import kotlinx.coroutines.channels.ProducerScope
import retrofit2.Call
import retrofit2.Response

class OrderInfoCallback(private val channel: ProducerScope<OrderInfoEntity?>) : RequestCallback {
    override fun onSucceed(call: Call<*>?, response: Response<*>) {
        channel.trySend((response.body() as JsonObject?)?.let {
            JsonDataParser.parseData(it.toString(), OrderInfoEntity::class.java)
        })
        // Closing the channel lets awaitClose in sendOrderInfo return.
        channel.close()
    }

    override fun onFailed(call: Call<*>, t: Throwable) {
        channel.close(t)
    }
}
