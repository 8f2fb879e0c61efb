package com.selderix.acc.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.UserSession
import backend.BackendServer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.model.GoodsTypeEntity
import com.selderix.acc.model.LeftMenuEntity
import com.selderix.acc.vm.PayListViewModel
import com.selderix.acc.vm.VipViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

// Steps from the launcher to the home screen as a guest, then into the member center (one app start per test class).

private fun home(): MainActivity {
    // Starts from a fresh install with the backend, taps R.id.g on the first screen, then waits up
    // to 60 s for a MainActivity to come on top.
    StartApp.freshInstallWithBackend()
    val guide = StartApp.launch()
    guide.findViewById<TextView>(R.id.g).performClick()
    return StartApp.follow(guide, { it is MainActivity }, 60000) as MainActivity
}

/**
 * Gives null while no fragment has the tag; the cast throws if the tag belongs to a fragment that
 * is not a DialogFragment.
 */
private fun dialog(activity: Activity, tag: String) =
    (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

private fun rows(activity: Activity, id: Int) = layout(activity.findViewById(id))

private fun layout(list: RecyclerView) = list.also {
    // Forces a measure and layout pass at a fixed 1080x1920 so the list binds its rows before they
    // are read. Without it, findViewHolderForAdapterPosition can return null and click() throws.
    it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    it.layout(0, 0, 1080, 1920)
}

/**
 * Throws if the position has no bound view holder, for example -1 or a row that falls outside the
 * 1920-pixel layout.
 */
private fun click(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

private fun openMenu(home: MainActivity, name: String): Activity {
    val list = layout(home.binding!!.navList)
    @Suppress("UNCHECKED_CAST")
    click(list, (list.adapter as BaseQuickAdapter<LeftMenuEntity, *>).data.indexOfFirst { it.name == name })
    // Waits up to 30 s for any screen other than the home one to come on top.
    return StartApp.follow(home, { it !is MainActivity }, 30000)
}

/**
 * Gives the text of every direct TextView child of every laid-out row, row by row, so index 4 is
 * the fifth such TextView. TextViews nested deeper in a row are skipped.
 */
private fun texts(list: RecyclerView) = (0 until list.childCount).flatMap { row ->
    val v = list.getChildAt(row) as ViewGroup
    (0 until v.childCount).mapNotNull { (v.getChildAt(it) as? TextView)?.text?.toString() }
}

/** Home -> member center: the server's plans and pay ways; the first plan with Alipay gives the server's order and its QR. */
private fun orderFromHome(): Pair<MainActivity, MemberCenterActivity> {
    val home = home()
    // Until the launch data sync is complete, the entry shows its dialog (which runs it) instead.
    var top: Activity = home
    // Makes up to three tries of 20 s each. The header entry is tapped only while the member
    // center is not yet on top, since a tap may only start the sync.
    repeat(3) {
        if (top !is MemberCenterActivity) home.binding!!.headerBinding!!.progressbarTime.performClick()
        top = StartApp.follow(top, { it is MemberCenterActivity }, 20000)
    }
    val shop = StartApp.follow(top, {
        it is MemberCenterActivity && ViewModelProvider(it)[VipViewModel::class.java].loadingLiveData.value == true &&
            it.findViewById<RecyclerView>(R.id.rv_pay_type).adapter!!.itemCount == 3
    }, 30000) as MemberCenterActivity
    @Suppress("UNCHECKED_CAST")
    val plans = (rows(shop, R.id.rv_goods).adapter as BaseQuickAdapter<Any, *>).data.map { (it as GoodsTypeEntity).price }
    assertEquals(listOf("18", "18", "58", "58", "158", "158", "420", "420"), plans) // the server's, not the built-in list
    // Position 0 is the first 18 plan, the price the my-orders test checks again.
    click(rows(shop, R.id.rv_goods), 0)
    click(rows(shop, R.id.rv_pay_type), 1) // 支付宝
    // Choosing a plan and a pay way brings up the choosePay dialog, then its R.id.m view is
    // tapped.
    StartApp.follow(shop, { dialog(it, "choosePay") != null }, 30000)
    dialog(shop, "choosePay")!!.dialog!!.findViewById<View>(R.id.m).performClick()
    // Runs the work the tap posted to the main thread, so the qrPay dialog exists before it is
    // looked up.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(dialog(shop, "qrPay")!!.dialog!!.isShowing)
    StartApp.screenshot(shop, "MemberCenterActivity")
    return home to shop
}

/** The unpaid path: plans, pay way, the server's order with its QR, and the order waiting in my orders. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemberCenterTest {
    @After
    fun stop() = BackendServer.stop()

    @Test
    fun unpaidOrderShowsItsQrAndWaitsInMyOrders() {
        val (home, shop) = orderFromHome()
        // The order number the view model recorded for the order behind the QR; !! fails the test
        // if no order was made.
        val no = ViewModelProvider(shop)[PayListViewModel::class.java].outTradeNo!!
        // Closing the shop returns to the home activity, whose drawer then opens my orders.
        shop.finish()
        val orders = openMenu(home, home.getString(R.string.my_order))
        assertTrue(orders is MyOrderActivity)
        StartApp.follow(orders, { rows(it, R.id.rv_invitation_friend).childCount == 1 }, 30000)
        StartApp.screenshot(orders, "MyOrderActivity")
        val row = texts(rows(orders, R.id.rv_invitation_friend))
        // The first TextView is the order label followed by the order number; the fifth is the
        // price label with the first plan's 18.
        assertEquals(orders.getString(R.string.V) + " " + no, row[0])
        assertEquals(orders.getString(R.string.f) + "18", row[4])
    }
}

/** The paid path: an order marked paid on the server opens the pay result, whose button shows the paid order. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayResultTest {
    @After
    fun stop() = BackendServer.stop()

    @Test
    fun orderPaidOnTheServerOpensThePayResultAndItsOrdersButton() {
        val (_, shop) = orderFromHome()
        assertTrue(BackendServer.markPaid(ViewModelProvider(shop)[PayListViewModel::class.java].outTradeNo))
        var top: Activity = shop
        repeat(20) { // one poll every 3 s
            if (top !is PayResultActivity) {
                // Advances the main looper by 3 s so the next poll fires, then gives its reply up
                // to 2 s to open the pay result. Twenty rounds allow about a minute of polling.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                top = StartApp.follow(top, { it is PayResultActivity }, 2000)
            }
        }
        assertTrue(top is PayResultActivity)
        StartApp.screenshot(top, "PayResultActivity")
        // The pay result's R.id.q0 view opens my orders; the wait holds until the paid order is
        // its single row.
        top.findViewById<TextView>(R.id.q0).performClick()
        val orders = StartApp.follow(top, { it is MyOrderActivity && rows(it, R.id.rv_invitation_friend).childCount == 1 }, 30000)
        // The fifth TextView of the paid order's row must read R.string.R0.
        assertEquals(orders.getString(R.string.R0), texts(rows(orders, R.id.rv_invitation_friend))[4])
    }
}

/** My coupons from the home screen's drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyCouponsTest {
    @After
    fun stop() = BackendServer.stop()

    @Test
    fun myCouponsListsTheServersCoupons() {
        val home = home()
        BackendServer.grantCoupon(UserSession.userInfo!!.id)
        val coupons = openMenu(home, home.getString(R.string.pay_my_coupons))
        assertTrue(coupons is MyCouponsActivity)
        StartApp.follow(coupons, { rows(it, R.id.rv_invitation_friend).childCount == 1 }, 30000)
        StartApp.screenshot(coupons, "MyCouponsActivity")
        assertTrue(texts(rows(coupons, R.id.rv_invitation_friend)).contains("签到奖励1小时时长VIP体验券"))
    }
}
