/*
 * Runs SseEventUtils against a local BackendServer inside the Robolectric app. A guest login
 * through LittleCall supplies the token and user id, the stream is opened on an IO scope, and the
 * server then pushes an event to that user. The test polls between main-looper idles until
 * DataStoreManager records an exhausted time, then checks the broadcasts the app sent. The stream,
 * the scope and the server are all shut after each test, so none of them outlives it.
 */
package com.selderix.acc.manager.network.sse

import android.os.Looper
import app.core.UserSession
import backend.BackendServer
import com.library.base.DataStoreManager
import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.manager.network.DomainManager
import intents.ServiceIntents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push from the backend's event stream reaches the app: "exhausted" stops the VPN and stamps the time. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyApplication::class)
class SseEventUtilsTest {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val sse = SseEventUtils()

    @After
    fun stop() {
        sse.close()
        scope.cancel()
        BackendServer.stop()
    }

    /**
     * Polls up to 250 times, idling the main looper before each check and sleeping 20 ms after a
     * miss, so it waits about five seconds at most. On timeout it returns quietly and leaves the
     * failure to the assertion that follows.
     */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun exhaustedPushStopsTheServiceAndStampsTheTime() = runBlocking {
        BackendServer.start(0)
        UserSession.putStringConfig("base_url_list", BackendServer.url())
        DomainManager.first = true
        DomainManager.currentDomainIndex = 0
        val login = LittleCall.getApiService().guestLogin(mapOf("device_id" to "Android-sse")).execute().body()!!
        val session = login.getAsJsonObject("data")
        sse.start(scope, session["token"].asString, MyApplication.application)
        val userId = session.getAsJsonObject("user")["id"].asInt
        // The push is repeated each round until it returns 1, since sse.start returns before its
        // stream on scope is known to be connected.
        waitFor { BackendServer.push(userId, "exhausted", "traffic used up") == 1 }
        waitFor { runBlocking { DataStoreManager.getInstance().exhaustedTime.first() } > 0 }
        assertTrue(runBlocking { DataStoreManager.getInstance().exhaustedTime.first() } > 0)
        val sent = shadowOf(MyApplication.application).broadcastIntents.map { it.action }
        assertTrue(sent.contains(ServiceIntents.getServiceAction()))
    }
}
