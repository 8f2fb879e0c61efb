/*
 * Loads the first page of coupons once, when the screen is created, and shows them in the shared
 * refresh-list layout. The list is not reloaded while the screen stays open.
 */
package com.selderix.acc.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CouponAdapter
import app.binding.RefreshListBinding
import com.selderix.acc.R
import com.selderix.acc.model.OrderListEntity
import com.selderix.acc.model.OrderParam
import com.selderix.acc.vm.VipViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's coupons: the server's "coupon" table, read through the order list call whose rows
 * CouponAdapter shows.
 */
@AndroidEntryPoint
class MyCouponsActivity : Hilt_MyCouponsActivity() {
    private val vipViewModel by lazy { ViewModelProvider(this)[VipViewModel::class.java] }
    private val adapter = CouponAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.pay_my_coupons)
        findViewById<RecyclerView>(R.id.rv_invitation_friend).apply { layoutManager = LinearLayoutManager(context); adapter = this@MyCouponsActivity.adapter }
        vipViewModel.orderListLiveData.observe(this) {
            // A null reply or a null data list becomes an empty list, which shows the empty view
            // instead of rows.
            val coupons = (it as OrderListEntity?)?.data.orEmpty()
            adapter.setList(coupons)
            findViewById<View>(R.id.ll_empty).visibility = if (coupons.isEmpty()) View.VISIBLE else View.GONE
        }
        // Requests page 1 with 30 rows sorted by "id DESC", newest first; rows beyond the 30th are
        // never requested.
        vipViewModel.loadOrderList(OrderParam("coupon", OrderParam.PaginationBean(1, 30, "id DESC")))
    }
}
