/*
 * Base view model whose enqueueCall sends a Retrofit call asynchronously, with the callback
 * wrapped in LittleCall.
 */
package com.selderix.acc.vm

import androidx.lifecycle.ViewModel
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import retrofit2.Call

open class BaseViewModel : ViewModel() {
    /** Sends the call; with notifyStart the callback's onStart runs first. */
    @Suppress("UNCHECKED_CAST")
    fun enqueueCall(call: Call<*>, callback: RequestCallback, notifyStart: Boolean) {
        // Runs synchronously, before the call is queued.
        if (notifyStart) callback.onStart()
        (call as Call<Any?>).enqueue(LittleCall(callback))
    }
}
