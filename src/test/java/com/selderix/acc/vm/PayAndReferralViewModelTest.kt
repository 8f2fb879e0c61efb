package com.selderix.acc.vm

import android.os.Looper
import app.core.PreferenceStore
import app.core.UserSession
import backend.BackendServer
import com.android.billingclient.api.SkuDetails
import com.google.gson.JsonObject
import com.selderix.acc.MyApplication
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.manager.network.DomainManager
import com.selderix.acc.model.BalanceStatementListEntity
import com.selderix.acc.model.GoodsTypeEntity
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.model.OrderData
import com.selderix.acc.model.PurchaseBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** View models against the backend stand-in, reached through the app's own settings. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MyApplication::class)
class PayAndReferralViewModelTest {
    @Before
    fun start() {
        // Port 0 takes a free port, so the URL is read back and stored as the only base URL.
        BackendServer.start(0)
        UserSession.putStringConfig("base_url_list", BackendServer.url())
        UserSession.putStringConfig("base_success_domain_1", "")
        // Drops the remembered working domain and any loopback addresses already in
        // DomainManager's list, then restarts its choice from the first entry. Requests therefore
        // go to this test's port.
        DomainManager.domainList.removeAll { it.startsWith("http://127.0.0.1") }
        DomainManager.first = true
        DomainManager.currentDomainIndex = 0
    }

    @After
    fun stop() = BackendServer.stop()

    private fun login(device: String): JsonObject {
        val data = LittleCall.getApiService().guestLogin(mapOf("device_id" to device)).execute().body()!!.getAsJsonObject("data")
        val token = data["token"].asString
        // Sets the token both in the application's cache and in the USER_TOKEN preference.
        MyApplication.application.cachedToken = token
        PreferenceStore.putString(MyApplication.application, "USER_TOKEN", token)
        return data.getAsJsonObject("user")
    }

    /** Runs the main looper (replies come back on it) until the value is there. */
    private fun <T> await(value: () -> T?): T {
        // 250 rounds of idling and 20 ms sleeps give a reply about 5 s before the test fails; the
        // real sleep lets work off the main thread go on.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value")
    }

    @Test
    fun unpaidOrderIsPolledTwentyTimesAndAnUnknownOneOnce() {
        login("Android-pay")
        val model = PayListViewModel()
        var bean: PurchaseBean? = null
        GlobalScope.launch(Dispatchers.Main) { bean = model.orderInfoFlow(GoodsTypeEntity(id = 10)).first() }
        await { bean }
        val seen = mutableListOf<OrderData?>()
        model.orderData().observeForever { seen += it }
        model.checkOrder()
        for (n in 1..20) {
            await { seen.takeIf { it.size == n } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        // Ten more seconds of looper time plus a short real wait would show a 21st poll, so the
        // count must stay at 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20, seen.size)
        assertEquals(model.outTradeNo, seen.last()!!.out_trade_no)
        assertEquals("WAIT_BUYER_PAY", seen.last()!!.trade_status)

        seen.clear()
        model.recordOutTradeNo("no-such-order")
        model.checkOrder()
        await { seen.takeIf { it.size == 1 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, seen.size)
        assertNull(seen.single())
    }

    @Test
    fun bindingAReferralCodeGivesTheInviterABonusDayAndAnInvitee() {
        val inviter = login("Android-inviter")
        // The invitee logs in last, so bindReferrer runs with the invitee's token.
        val invitee = login("Android-invitee")
        val referral = ReferralViewModel()
        referral.bindReferrer(inviter["invitation_code"].asString)
        // The first binding gives 0. The value is then cleared so the next await sees only the
        // second reply.
        assertEquals("0", await { referral.getBindResultLiveData().value })
        referral.getBindResultLiveData().value = null
        referral.bindReferrer(inviter["invitation_code"].asString)
        assertEquals("1", await { referral.getBindResultLiveData().value }) // one inviter only

        // Logging in again on the inviter's device returns the same guest with a new token, so the
        // bonus view model reads the inviter's data.
        login("Android-inviter")
        val bonus = BonusViewModel()
        bonus.loadDurationBonus(BalanceStatementListEntity("duration_bonus_statement", BalanceStatementListEntity.PaginationBean(1, 10, "")))
        bonus.loadInvitationUsers(BalanceStatementListEntity("user", BalanceStatementListEntity.PaginationBean(1, 10, "")))
        assertEquals(1, await { bonus.getBonus().value }.single().bonus_duration)
        assertEquals(invitee["id"].asInt, await { bonus.getInvitationUsers().value }.single().id)
    }

    @Test
    fun storePricesGoToThePlanWithTheSameProductId() {
        // Prices are matched through the product ID product.<plan id>, so the store list's order,
        // reversed here, does not change the plans' order.
        val sku = { id: Int, price: String -> SkuDetails("""{"productId":"product.$id","type":"subs","price":"$price","price_currency_code":"USD"}""") }
        val plans = VipViewModel().mergeSkuDetails(listOf(GoodsTypeEntity(id = 1), GoodsTypeEntity(id = 10)), listOf(sku(10, "$9.99"), sku(1, "$0.99")))
        assertEquals(listOf("$0.99", "$9.99"), plans.map { it.price })
    }

    /** A refused reply (unknown token) holds no data array: JsonDataParser gives an empty list, not null. */
    @Test
    fun serviceListRefusedForAnUnknownTokenLoadsAsEmpty() {
        PreferenceStore.putString(MyApplication.application, "USER_TOKEN", "unknown")
        var services: List<MyServiceEntity>? = null
        CusServiceViewModel().loadCustomerServiceList(MyApplication.application) { services = it }
        assertEquals(emptyList<MyServiceEntity>(), await { services })
    }
}
