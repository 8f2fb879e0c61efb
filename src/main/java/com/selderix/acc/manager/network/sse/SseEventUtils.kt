/*
 * Subscribes to the current domain's MESSAGES server-sent-event stream and turns pushed JSON
 * messages into local actions. start builds an OkHttp client routed through
 * DynamicDomainInterceptor, wraps it in a BackgroundEventSource with the handler below, and starts
 * it, while close shuts that source down. "exhausted" and "inactive" messages stop the proxy,
 * broadcast the service action and store a timestamp in DataStoreManager, and "purchased" only
 * stores a timestamp. All of that work runs in the scope passed to start.
 */
package com.selderix.acc.manager.network.sse

import android.content.Context
import android.content.Intent
import intents.ServiceIntents
import com.blankj.utilcode.util.GsonUtils
import com.selderix.acc.manager.network.DomainManager
import com.selderix.acc.manager.network.DynamicDomainInterceptor
import com.github.kr328.clash.service.util.Broadcasts
import com.library.base.AppGlobals
import com.library.base.DataStoreManager
import com.launchdarkly.eventsource.ConnectStrategy
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.background.BackgroundEventSource
import com.google.gson.reflect.TypeToken
import com.launchdarkly.eventsource.MessageEvent
import com.launchdarkly.eventsource.background.BackgroundEventHandler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

class SseEventUtils {
    /**
     * Stays null until start runs, so close before start does nothing; each start overwrites it,
     * so close reaches only the latest source.
     */
    private var backgroundEventSource: BackgroundEventSource? = null
    private var localToken = ""

    fun start(serviceScope: CoroutineScope, token: String, context: Context) {
        localToken = token
        // OkHttp does not retry a failed connection itself, and at most one idle connection is
        // pooled, evicted after one second.
        val okHttpClient = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(1, 1, TimeUnit.SECONDS))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .addInterceptor(DynamicDomainInterceptor())
            .build()
        // The token travels in the query string. If the domain does not form a valid URL this is
        // null, and the !! when the connect strategy is built makes start throw.
        val httpUrl =
            "${DomainManager.getCurrentDomain()}/api/customer/sse/subscribe?topics=MESSAGES&token=$token".toHttpUrlOrNull()
        val backgroundListener = object : BackgroundEventHandler {
            override fun onOpen() {
            }

            override fun onClosed() {
            }

            override fun onMessage(event: String?, messageEvent: MessageEvent?) {
                // A missing or empty payload produces no action.
                if (messageEvent?.data == null || messageEvent.data.isEmpty()) {
                    return
                }
                // Keep-alive messages carry no payload
                if (messageEvent.data == "heartbeat") {
                    return
                }
                // Only payloads containing the text "type" are parsed; for example
                // {"message_type":"purchased",...} matches because of its key name.
                if (messageEvent.data.contains("type")) {
                    val type = object : TypeToken<SseResultData>() {}.type
                    val data: SseResultData = GsonUtils.fromJson(messageEvent.data, type)
                    // Any other message_type value falls through with no action.
                    when (data.message_type) {
                        "exhausted" -> {
                            // The work runs in serviceScope and is cancelled with it. The 500 ms
                            // delay puts the sendClashStopped call before the broadcast and the stored time.
                            serviceScope.launch {
                                Broadcasts.sendClashStopped(AppGlobals.getApplication(), "流量用光")
                                delay(500)
                                Broadcasts.sendBroadcastSelf(
                                    AppGlobals.getApplication(),
                                    Intent(ServiceIntents.getServiceAction())
                                )

                                DataStoreManager.getInstance()
                                    .updateExhaustedTime()
                            }
                        }

                        "inactive" -> {
                            // Same stop, wait and broadcast order as "exhausted", but it stores
                            // the current time as the inactive timestamp.
                            serviceScope.launch {
                                Broadcasts.sendClashStopped(AppGlobals.getApplication(), "服务失效")
                                delay(500)
                                Broadcasts.sendBroadcastSelf(
                                    AppGlobals.getApplication(),
                                    Intent(ServiceIntents.getServiceAction())
                                )
                                DataStoreManager.getInstance()
                                    .updateUserinfoUpdateByInactive(System.currentTimeMillis())
                            }
                        }

                        "purchased" -> {
                            // A purchase does not stop the proxy; it only stores the current
                            // millisecond time for the user-info update.
                            serviceScope.launch {
                                DataStoreManager.getInstance()
                                    .updateUserInfoUpdateByTime(System.currentTimeMillis())
                            }
                        }
                    }
                }
            }

            override fun onComment(comment: String?) {
            }

            override fun onError(t: Throwable?) {
                // Errors are only printed; this handler takes no recovery step.
                t?.printStackTrace()
            }
        }
        val subwriter = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(1, 1, TimeUnit.SECONDS))
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
        val connectStrategy =
            ConnectStrategy.http(httpUrl!!)
        // The stream uses the client built at the top of start, so requests pass through
        // DynamicDomainInterceptor.
        val eventSourceBuilder = EventSource.Builder(connectStrategy.httpClient(okHttpClient))
        backgroundEventSource = BackgroundEventSource.Builder(backgroundListener, eventSourceBuilder)
            .build()

        // Connecting begins here; messages then arrive through backgroundListener.
        backgroundEventSource?.start()
    }

    fun close() {
        // Any exception from closing is printed and not rethrown, so callers of close never see
        // it.
        try {
            backgroundEventSource?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
