/*
 * Drives the purchase through three view models. VipViewModel fills the plan list,
 * cusServiceViewModel supplies the payment ways and the Google Play result, and PayListViewModel
 * creates the order and polls it. Tapping a plan only stores it; tapping a payment way starts pay,
 * which needs a stored plan. Both the polled order and the Play result end in paid, which leaves
 * the screen.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GoodsTypeAdapter
import app.adapter.PayTypeAdapter
import app.core.QrCodeEncoder
import com.android.billingclient.api.BillingClient
import com.blankj.utilcode.util.ToastUtils
import com.selderix.acc.R
import com.selderix.acc.dialog.AdvancedMemberDialog
import com.selderix.acc.dialog.ChoosePayDialog
import com.selderix.acc.dialog.DefaultMemberDialog
import com.selderix.acc.dialog.GooglePayTipDialog
import com.selderix.acc.dialog.QrPayDialog
import com.selderix.acc.factory.BillingHelper
import com.selderix.acc.model.GoodsTypeEntity
import com.selderix.acc.model.PayTypeEntity
import com.selderix.acc.model.PurchaseTokenGooglePay
import com.selderix.acc.vm.PayListViewModel
import com.selderix.acc.vm.VipViewModel
import com.selderix.acc.vm.orderInfoFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The membership shop opened from the home screen: the server's plans (with Play prices where the
 * store has them), the enabled payment ways, and the order of the chosen plan with its QR or pay
 * link, polled until it leaves WAIT_BUYER_PAY; a paid order opens the payment result.
 */
class MemberCenterActivity : BaseVPNActivity() {
    private val vipViewModel by lazy { ViewModelProvider(this)[VipViewModel::class.java] }
    private val payListViewModel by lazy { ViewModelProvider(this)[PayListViewModel::class.java] }
    private val goodsAdapter = GoodsTypeAdapter()
    private val payTypeAdapter = PayTypeAdapter()
    /**
     * The tapped plan; it is null until the user taps one, and then pay shows a toast instead of
     * ordering.
     */
    private var goods: GoodsTypeEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_center)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_member_normal).setOnClickListener { DefaultMemberDialog().show(supportFragmentManager, "memberTips") }
        findViewById<View>(R.id.tv_member_advanced).setOnClickListener { AdvancedMemberDialog().show(supportFragmentManager, "memberTips") }
        findViewById<RecyclerView>(R.id.rv_goods).apply { layoutManager = LinearLayoutManager(context); adapter = goodsAdapter }
        findViewById<RecyclerView>(R.id.rv_pay_type).apply { layoutManager = LinearLayoutManager(context); adapter = payTypeAdapter }
        goodsAdapter.setOnItemClickListener { _, _, position ->
            goods = goodsAdapter.data[position] as GoodsTypeEntity
            goodsAdapter.updateSelection(position)
        }
        payTypeAdapter.setOnItemClickListener { _, _, position -> pay(payTypeAdapter.data[position]) }
        @Suppress("UNCHECKED_CAST")
        vipViewModel.goodsTypeLiveData.observe(this) { goodsAdapter.setList(it as List<Any>) }
        cusServiceViewModel.getPayTypeListLiveData().observe(this) { payTypeAdapter.setList(it) }
        // Only TRADE_SUCCESS counts; any other status, or a null order, leaves the screen as it
        // is.
        payListViewModel.orderData().observe(this) { if (it?.trade_status == "TRADE_SUCCESS") paid() }
        cusServiceViewModel.getGooglePayResultLiveData().observe(this) { if (it.code == 0) paid() }
        // BillingHelper is initialized for subscription products, and what it returns is handed to
        // the plan loading together with the "plan" type.
        vipViewModel.loadEnabledGoods(this, "plan", BillingHelper.init(this, BillingClient.SkuType.SUBS))
        cusServiceViewModel.loadPayTypeList(this)
    }

    /** Creates the chosen plan's order for this payment way and shows its QR or pay link (Google Play: the store's purchase). */
    private fun pay(payType: PayTypeEntity) {
        val plan = goods ?: return ToastUtils.showShort(R.string.pay_choose_way)
        // Payment ways whose name contains this text go through BillingHelper instead of a server
        // order. Both listeners are set before the product request, so they are in place when the
        // store answers.
        if (payType.name?.contains("谷歌支付") == true) {
            BillingHelper.setOnErrorListener { GooglePayTipDialog().show(supportFragmentManager, "googlePayTip") }
            BillingHelper.setOnPurchaseListener { purchase, productId, orderId ->
                cusServiceViewModel.purchaseGooglePay2(this, PurchaseTokenGooglePay(orderId, packageName, productId,
                    purchase.purchaseState, purchase.purchaseTime, purchase.purchaseToken))
            }
            // The plan id becomes the product id; for example, plan id 12 requests product "12" as
            // a subscription.
            BillingHelper.requestSkuDetails(this, plan.id.toString(), BillingClient.SkuType.SUBS)
            return
        }
        lifecycleScope.launch {
            // Any failure while getting the order shows its message and ends here, with no dialog
            // and no polling.
            val bean = try {
                payListViewModel.orderInfoFlow(plan, payType).first()
            } catch (e: Exception) {
                return@launch ToastUtils.showShort(e.message)
            }
            val info = bean?.payInfo
            // Takes the first non-null of alipayInfo.qrCode, adapayInfo.payUrl and
            // unified_info.pay_url; if none exists, the launch ends silently.
            val link = info?.alipayInfo?.qrCode ?: info?.adapayInfo?.payUrl ?: info?.unified_info?.pay_url ?: return@launch
            // The dialog either shows the link as a QR image (nothing appears when the bitmap is
            // null) or opens it with ACTION_VIEW.
            ChoosePayDialog({ QrCodeEncoder.createQrBitmap(link)?.let { QrPayDialog(it).show(supportFragmentManager, "qrPay") } },
                { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }).show(supportFragmentManager, "choosePay")
            // Polling starts right after the dialog appears, without waiting for the user's
            // choice.
            payListViewModel.checkOrder()
        }
    }

    private fun paid() {
        startActivity(Intent(this, PayResultActivity::class.java))
        // finish removes the shop, so going back from the result screen does not return here.
        finish()
    }

    override fun onDestroy() {
        BillingHelper.disconnect()
        super.onDestroy()
    }
}
