/*
 * Turns the purchase request's callback result into a single channel value. On success it sends
 * the body parsed as a PurchaseBean, or null when the body is null, and then closes the channel.
 * On failure it closes the channel with the throwable.
 */
package com.selderix.acc.vm

import app.core.JsonDataParser
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.PurchaseBean
import com.google.gson.JsonObject
import kotlinx.coroutines.channels.ProducerScope
import retrofit2.Call
import retrofit2.Response

class PurchaseCallback(private val channel: ProducerScope<PurchaseBean?>) : RequestCallback {
    override fun onSucceed(call: Call<*>?, response: Response<*>) {
        channel.trySend((response.body() as JsonObject?)?.let {
            JsonDataParser.parseData(it.toString(), PurchaseBean::class.java)
        })
        channel.close()
    }

    override fun onFailed(call: Call<*>, t: Throwable) {
        channel.close(t)
    }
}
