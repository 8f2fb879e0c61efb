package app.core

import android.os.Looper
import backend.BackendServer
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.network.DomainManager
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.vm.CusServiceViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Replies of the Call-based API read through JsonDataParser, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyApplication::class)
class JsonDataParserTest {
    @Before
    fun start() {
        BackendServer.start(0)
        UserSession.putStringConfig("base_url_list", BackendServer.url())
        UserSession.putStringConfig("base_success_domain_1", "")
        DomainManager.domainList.removeAll { it.startsWith("http://127.0.0.1") }
        DomainManager.first = true
        DomainManager.currentDomainIndex = 0
    }

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun serviceListRefusedForAnUnknownTokenLoadsAsEmpty() {
        PreferenceStore.putString(MyApplication.application, "USER_TOKEN", "unknown")
        var services: List<MyServiceEntity>? = null
        CusServiceViewModel().loadCustomerServiceList(MyApplication.application) { services = it }
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (services == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertEquals(emptyList<MyServiceEntity>(), services)
    }
}
