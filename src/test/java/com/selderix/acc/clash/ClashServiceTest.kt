/*
 * Drives the profile import and the Clash start and stop path end to end against a local HTTP
 * server that serves a fixed config. setUp binds the RemoteService inside this process and
 * initializes Remote, so withProfile and withClashManager reach real service code. importProfile
 * creates, points and commits a URL profile, and the tests then activate it and start Clash
 * through ClashViewModel. VPN consent comes from ShadowVpnService's prepare result together with
 * an ActivityResultRegistry that answers at once.
 */
package com.selderix.acc.clash

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import org.robolectric.RuntimeEnvironment
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.service.RemoteService
import com.github.kr328.clash.service.TunService
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.FetchObserver
import com.github.kr328.clash.service.util.ClashUtils
import com.library.base.AppGlobals
import com.selderix.acc.outside.remote.Remote
import com.selderix.acc.outside.util.withClashManager
import com.selderix.acc.outside.util.withProfile
import com.selderix.acc.repository.ClashRepositoryImpl
import com.selderix.acc.repository.vm.ClashViewModel
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ClashServiceTest {
    /**
     * QIANLI lists JP-01 before HK-01, and the VPN test expects JP-01 as that group's current
     * proxy and the group order QIANLI, GLOBAL.
     */
    private val yaml = """
        proxies:
          - {name: HK-01, type: ss, server: 127.0.0.1, port: 1, cipher: aes-128-gcm, password: p}
          - {name: JP-01, type: ss, server: 127.0.0.1, port: 2, cipher: aes-128-gcm, password: p}
        proxy-groups:
          - name: QIANLI
            type: select
            proxies:
              - JP-01
              - HK-01
          - { name: GLOBAL, type: select, proxies: [HK-01, JP-01] }
        rules:
          - MATCH,QIANLI
    """.trimIndent()
    private lateinit var server: HttpServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; url() reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Only paths under /sub get the config; any other path, such as /missing, gets the JDK
        // server's 404, which the failed-download test relies on.
        server.createContext("/sub") { ex ->
            val body = yaml.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        app = RuntimeEnvironment.getApplication()
        AppGlobals.setProvider { app }
        Utils.init(app)
        // One process here: the :bg RemoteService is bound in-process.
        val binder = Robolectric.setupService(RemoteService::class.java).onBind(null)
        // Registering the binder for this component makes the app's bindService calls receive it
        // directly.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RemoteService::class.java), binder)
        Remote.init()
        // Runs the posted main-thread work so the connection set up by Remote.init is delivered
        // before a test uses it.
        shadowOf(Looper.getMainLooper()).idle()
        // Forgets services started during setup, so nextStartedService in the tests returns only
        // what the test itself started.
        shadowOf(app).clearStartedServices()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Polls for up to 10 seconds, advancing the main looper 10 ms and sleeping 10 ms per round so
     * both main-thread callbacks and background work progress; check throws IllegalStateException
     * "timed out" once the deadline passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * Creates a URL profile named sub, sets its source and a 60-minute interval (3,600,000 ms),
     * and commits it, which downloads the config and reports each FetchStatus to the observer. A
     * failed download surfaces as an exception from this call, and !! fails if the lookup finds
     * nothing.
     */
    private fun importProfile(path: String, statuses: MutableList<FetchStatus> = mutableListOf()): Profile = runBlocking {
        withProfile {
            val uuid = create(Profile.Type.Url, "sub")
            patch(uuid, "sub", url(path), TimeUnit.MINUTES.toMillis(60))
            commit(uuid, FetchObserver { statuses += it })
            queryByUUID(uuid)!!
        }
    }

    @Test
    fun subscriptionIsDownloadedImportedAndSetActive() {
        val statuses = Collections.synchronizedList(mutableListOf<FetchStatus>())
        val profile = importProfile("/sub", statuses)
        assertTrue(profile.imported)
        assertFalse(profile.pending)
        assertEquals(url("/sub"), profile.source)
        val last = statuses.last()
        // The final status must be a finished Verifying step: progress equal to max and no
        // arguments.
        assertTrue(last.action == FetchStatus.Action.Verifying && last.progress == last.max && last.args.isEmpty())
        assertEquals(FetchStatus.Action.FetchConfiguration, statuses.first().action)

        runBlocking { withProfile { setActive(queryAll().single()) } }
        assertEquals(profile.uuid, runBlocking { withProfile { queryActive() } }!!.uuid)
    }

    @Test
    fun failedDownloadReportsErrorAndImportsNothing() {
        val error = runCatching { importProfile("/missing") }.exceptionOrNull()
        assertTrue(error?.message, error?.message?.contains("HTTP 404") == true)
        val all = runBlocking { withProfile { queryAll() } }
        // create() already stored the profile, so it remains after the failure, but not imported.
        assertFalse(all.single().imported)
    }

    @Test
    fun vpnStartsOnActiveProfileAndStopsOnRequest() {
        runBlocking { withProfile { setActive(importProfile("/sub")) } }
        val vm = ClashViewModel(ClashRepositoryImpl())
        var started = false
        // The second lambda is the no-active-profile callback, made to throw because a profile is
        // active; the third sets started once the start goes through.
        vm.startClash(registry(granted = true), { error("no active profile") }) { started = true }
        waitFor { started }

        val intent = shadowOf(app).nextStartedService
        assertEquals(TunService::class.java.name, intent.component!!.className)
        // Robolectric records started services but does not run them, so the test builds
        // TunService from the recorded intent and drives create and onStartCommand itself.
        val controller = Robolectric.buildService(TunService::class.java, intent).create().startCommand(0, 1)
        assertTrue(Clash.running)
        assertEquals(listOf("QIANLI", "GLOBAL"), runBlocking { withClashManager { queryGroupNames(false) } })
        assertEquals("JP-01", runBlocking { withClashManager { queryProxyGroup("QIANLI", ProxySort.Default) } }.now)

        // stopClash must end in the service stopping itself; destroy then tears it down, after
        // which Clash must no longer be running.
        vm.stopClash()
        waitFor { shadowOf(controller.get()).isStoppedBySelf }
        controller.destroy()
        assertFalse(Clash.running)
    }

    @Test
    fun vpnAsksConsentFirstAndStartsOnlyWhenGranted() {
        runBlocking { withProfile { setActive(importProfile("/sub")) } }
        // A non-null prepare intent makes VpnService.prepare report that user consent is still
        // needed.
        ShadowVpnService.setPrepareResult(android.content.Intent("android.net.VpnService"))
        var started = false
        ClashViewModel(ClashRepositoryImpl()).startClash(registry(granted = false), { error("no active profile") }) { started = true }
        // Twenty idle-and-sleep rounds, about 200 ms, give the refused start time to act before
        // checking that nothing started.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(started)
        assertNull(shadowOf(app).nextStartedService)

        // The granted registry clears the prepare result before answering, so this attempt finds
        // consent given.
        ClashViewModel(ClashRepositoryImpl()).startClash(registry(granted = true), { error("no active profile") }) { started = true }
        waitFor { started }
    }

    @Test
    fun withVpnOffTheCoreServiceStartsWithoutConsent() {
        // commit() writes synchronously, so the VPN switch is off before the start; ClashService
        // is then started even with consent pending and a registry that refuses.
        app.getSharedPreferences("service", 0).edit().putBoolean("enable_vpn", false).commit()
        ShadowVpnService.setPrepareResult(android.content.Intent("android.net.VpnService"))
        runBlocking { withProfile { setActive(importProfile("/sub")) } }
        var started = false
        ClashViewModel(ClashRepositoryImpl()).startClash(registry(granted = false), { error("no active profile") }) { started = true }
        waitFor { started }
        assertEquals(ClashService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun startWithoutActiveProfileFailsAndMarksSubscriptionForRefetch() {
        var failed = false
        // No profile was imported, so the no-active-profile callback must fire and the start
        // lambda must not; the subLinkLoadFail flag and the empty service queue are checked after.
        ClashViewModel(ClashRepositoryImpl()).startClash(registry(granted = true), { failed = true }) { error("started") }
        waitFor { failed }
        assertTrue(SPUtils.getInstance().getBoolean("subLinkLoadFail", false))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun periodicNodeCheckPassesOverAProfileWithoutProxyGroups() {
        // A config with an empty proxy list and no groups; checkNode must return on it without
        // throwing.
        Clash.load(File.createTempFile("config", ".yaml").apply { writeText("proxies: []\n") })
        runBlocking { ClashUtils().checkNode(this) }
    }

    /** The system consent dialog, answered at once. */
    private fun registry(granted: Boolean) = object : ActivityResultRegistry() {
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; a grant first clears the prepare
        // result so later VpnService.prepare calls return null.
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
            if (granted) ShadowVpnService.setPrepareResult(null)
            dispatchResult(requestCode, if (granted) -1 else 0, null)
        }
    }
}
