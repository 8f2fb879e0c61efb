/*
 * Exercises LittleCall's Retrofit API against a local backend started on a free port, with
 * base_url_list pointed at it. Each test gets a token from guest login and checks replies as
 * JsonObject or as parsed entities. The mail folder receives the backend's email codes, EventBus
 * delivers the logout event to onLogin, and pointAt resets DomainManager so a changed domain list
 * takes effect.
 */
package com.selderix.acc.factory

import android.os.Looper
import app.core.JsonDataParser
import app.core.UserSession
import backend.BackendServer
import com.google.gson.JsonObject
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.network.DomainManager
import com.selderix.acc.manager.network.NetRepository
import com.selderix.acc.manager.network.NetResult
import com.selderix.acc.manager.network.RetrofitClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.selderix.acc.model.ChangLoginEvent
import com.selderix.acc.model.CreateOrderEntity
import com.selderix.acc.model.DeleteDevice
import com.selderix.acc.model.InformationEntity
import com.selderix.acc.model.InformationParam
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.model.OrderData
import com.selderix.acc.model.OrderInfoEntity
import com.selderix.acc.model.OrderInfoWaitPay
import com.selderix.acc.model.UserInfoEntity
import com.selderix.acc.vm.BaseViewModel
import events.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.net.ServerSocket

/** The Call-based API through LittleCall, pointed at the backend stand-in by base_url_list. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyApplication::class)
class LittleCallTest {
    /**
     * The backend writes each email to a file named after the address with .txt in this folder,
     * and the tests read verification codes from it.
     */
    @get:Rule
    val mail = TemporaryFolder()
    private val api get() = LittleCall.getApiService()
    private val loggedOut = mutableListOf<ChangLoginEvent>()

    @Before
    fun start() {
        // Set before start so the backend writes mail into this test's folder.
        System.setProperty("backend.mail", mail.root.path)
        BackendServer.start(0)
        pointAt(BackendServer.url())
    }

    @After
    fun stop() = BackendServer.stop()

    /**
     * Replaces the domain list, clears the remembered successful domain and drops earlier loopback
     * entries from DomainManager, then resets its cursor so the next request begins with the first
     * domain.
     */
    private fun pointAt(list: String) {
        UserSession.putStringConfig("base_url_list", list)
        UserSession.putStringConfig("base_success_domain_1", "")
        DomainManager.domainList.removeAll { it.startsWith("http://127.0.0.1") }
        DomainManager.first = true
        DomainManager.currentDomainIndex = 0
    }

    /**
     * Runs the call synchronously and casts the parsed body; a body that is not a JsonObject fails
     * the cast.
     */
    private fun <T> Call<T>.body(): JsonObject = execute().body() as JsonObject

    private fun guestToken(device: String): String =
        api.guestLogin(mapOf("device_id" to device)).body().getAsJsonObject("data")["token"].asString

    @Test
    fun guestSessionReadsUserServicesAndNotices() {
        val token = guestToken("Android-test-1")
        val user = JsonDataParser.parseData(api.getUserInfo(token).body().toString(), UserInfoEntity::class.java)!!
        assertTrue(user.guest)
        assertEquals("Android-test-1", user.device_id)
        val services = JsonDataParser.parseList(api.getCustomerServiceList(token).body().toString(), MyServiceEntity::class.java)
        assertTrue(services.single().sub_status && services.single().service_status)
        // Requests the first notice page with a filter of type equals notice; the backend reports
        // 3 in total but returns 2 on this page.
        val page = InformationParam("article", InformationParam.PaginationBean(1, 2, ""),
            listOf(InformationParam.FieldParamsListBean("type", "", "=", "notice", "")))
        val data = api.getInformationList(token, page).body().getAsJsonObject("data")
        assertEquals(3, data["total"].asInt)
        assertEquals(2, JsonDataParser.parseList(data.toString(), InformationEntity::class.java).size)
        // the same guest device logs into the same account
        assertEquals(user.id, JsonDataParser.parseData(api.getUserInfo(guestToken("Android-test-1")).body().toString(), UserInfoEntity::class.java)!!.id)
    }

    @Test
    fun emailCodeRegisterLoginAndReset() {
        val email = "a@mail.example"
        // A code of 0 in the reply marks success and 1 a refused request, as with the reused code
        // and the wrong password below.
        assertEquals(0, api.sendEmailCode(mapOf("email" to email, "type" to "EMAIL_TYPE_USER_REGISTER")).body()["code"].asInt)
        // The code is taken from the last line of the address's mail file, after "Code: ", so the
        // newest email wins.
        val code = File(mail.root, "$email.txt").readLines().last().substringAfter("Code: ")
        val form = mapOf("email" to email, "user_name" to email, "email_code" to code, "password" to "pw1", "re_password" to "pw1")
        assertEquals(0, api.register(form).body()["code"].asInt)
        assertEquals(1, api.register(form).body()["code"].asInt) // the code was used up
        assertEquals(1, api.login(mapOf("user_name" to email, "password" to "bad")).body()["code"].asInt)
        api.sendEmailCode(mapOf("email" to email, "type" to "EMAIL_TYPE_USER_RESETPWD")).execute()
        // The reset code comes from the newest line of the same file, written after the
        // registration mail.
        val reset = File(mail.root, "$email.txt").readLines().last().substringAfter("Code: ")
        assertEquals(0, api.resetPassword(mapOf("user_name" to email, "email_code" to reset, "password" to "pw2")).body()["code"].asInt)
        val login = api.login(mapOf("user_name" to email, "password" to "pw2")).body()
        assertEquals(email, login.getAsJsonObject("data").getAsJsonObject("user")["user_name"].asString)
    }

    @Test
    fun orderStaysUnpaid() {
        val token = guestToken("Android-test-2")
        // Goods 10 as a new order is priced at "58", held as a string.
        val info = JsonDataParser.parseData(api.getOrderInfo(token, mapOf("order_type" to "New", "goods_id" to 10)).body().toString(), OrderInfoEntity::class.java)!!
        assertEquals("58", info.total_amount)
        val created = JsonDataParser.parseData(api.preCreateOrder(token, info).body().toString(), CreateOrderEntity::class.java)!!
        val waitPay = JsonDataParser.parseData(api.getOrderInfoWaitPay(token, created).body().toString(), OrderInfoWaitPay::class.java)!!
        // Choosing pay method 2 and requesting the purchase does not pay: the order stays
        // WAIT_BUYER_PAY and the member level remains 0.
        waitPay.pay_id = 2
        api.getPurchase(token, waitPay).execute()
        val data = JsonDataParser.parseData(api.getOrderData(token, mapOf("out_trade_no" to created.out_trade_no!!)).body().toString(), OrderData::class.java)!!
        assertEquals("WAIT_BUYER_PAY", data.trade_status)
        assertEquals(2, data.pay_id)
        assertEquals(0, JsonDataParser.parseData(api.getUserInfo(token).body().toString(), UserInfoEntity::class.java)!!.member_level)
    }

    /**
     * Collects login-state events while this test is registered with the app's EventBus.
     */
    @Subscribe
    fun onLogin(event: ChangLoginEvent) {
        loggedOut += event
    }

    @Test
    fun deletedDeviceTokenLogsOut() {
        val token = guestToken("Android-test-3")
        // The token is cached in the application and stored under USER_TOKEN so the assertions
        // below can see the logout clear it.
        MyApplication.application.cachedToken = token
        app.core.PreferenceStore.putString(MyApplication.application, "USER_TOKEN", token)
        val devices = api.getUserDeviceList(token).body().getAsJsonObject("data")
        assertEquals("Android-test-3", devices["current"].asString)
        val id = devices.getAsJsonArray("data")[0].asJsonObject["iD"].asInt
        assertEquals(0, api.deleteDevice(token, DeleteDevice(id, "Android-test-3")).body()["code"].asInt)
        // Registered only around the stale-token call, so the one event expected is the
        // ChangLoginEvent(false) that comes with the 40101 reply.
        EventBusManager.getDefault().register(this)
        try {
            assertEquals(40101, api.getUserInfo(token).body()["code"].asInt)
        } finally {
            EventBusManager.getDefault().unregister(this)
        }
        assertEquals(listOf(ChangLoginEvent(false)), loggedOut)
        assertEquals("", UserSession.getToken())
        assertEquals("", MyApplication.application.cachedToken)
    }

    @Test
    fun suspendApiGivesNetResultsAndTheSubscriptionLink() = runBlocking {
        val token = guestToken("Android-test-4")
        val repo = NetRepository.INSTANCE
        val vip = repo.getPCommonRepository { repo.getGoodsNodeList(token, "9") }.first()
        val guest = repo.getPCommonRepository { repo.getGoodsNodeList(token, "16") }.first()
        assertEquals(12, (vip as NetResult.Success).data!!.size)
        assertEquals(listOf("香港A-01", "香港A-02", "日本B-01", "日本B-02"), (guest as NetResult.Success).data!!.map { it.comment })
        val denied = repo.getPCommonRepository { repo.getGoodsNodeList("no-such-token", "9") }.first()
        assertEquals("登录已失效，请重新登录", (denied as NetResult.Error).msg)
        val uuid = repo.getCusServiceList(token).body()!!.data.single().sub_uuid!!
        // The subscription URL is built from the service's sub_uuid and fetched raw; the config
        // must contain the QIANLI group and the quoted node 日本-02 but not 美国.
        val yaml = RetrofitClient.getApiService().test(UserSession.buildSubscriptionUrl(uuid)).body()!!.string()
        assertTrue(yaml.contains("name: QIANLI") && yaml.contains("\"日本-02\"") && !yaml.contains("美国"))
    }

    @Test
    fun deadDomainRotatesToTheNextAndIsRemembered() {
        // The port is bound and then released on leaving use, giving an address that nothing in
        // this test listens on.
        val dead = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        pointAt(BackendServer.url() + "\n" + dead) // prepended line by line: dead comes first
        // The request first fails on the dead domain, moves on to the backend, and the backend
        // then becomes both the current domain and the stored success domain.
        assertEquals(0, api.getPublicSetting().body()["code"].asInt)
        assertEquals(BackendServer.url(), DomainManager.getCurrentDomain())
        assertEquals(BackendServer.url(), UserSession.getStringConfig("base_success_domain_1"))
    }

    @Test
    fun enqueueCallHandsTheReplyToTheCallback() {
        var body: Any? = null
        var started = false
        // An anonymous BaseViewModel runs the call asynchronously; onStart and onSucceed report
        // back through the local variables.
        object : BaseViewModel() {}.enqueueCall(api.getNavigationList(), object : RequestCallback {
            override fun onStart() {
                started = true
            }

            override fun onSucceed(call: Call<*>?, response: Response<*>) {
                body = response.body()
            }
        }, true)
        // Up to 100 rounds of 20 ms, about 2 s, idling the main looper each time so a callback
        // posted there can run.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (body != null) break
            Thread.sleep(20)
        }
        assertTrue(started)
        assertNotEquals(null, (body as JsonObject)["hot_list"])
    }
}
