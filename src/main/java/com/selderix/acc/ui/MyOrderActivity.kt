/*
 * Shows one page of orders through VipViewModel's order list. load sends the request, and the
 * LiveData observer fills the adapter and toggles the empty view whenever a reply lands.
 */
package com.selderix.acc.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderListAdapter
import app.binding.RefreshListBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.selderix.acc.R
import com.selderix.acc.model.OrderListEntity
import com.selderix.acc.model.OrderParam
import com.selderix.acc.vm.VipViewModel

/**
 * The user's orders, newest first, opened from the home screen's drawer and the payment result;
 * pulling down loads them again.
 */
class MyOrderActivity : BaseVPNActivity() {
    private val vipViewModel by lazy { ViewModelProvider(this)[VipViewModel::class.java] }
    private val adapter = OrderListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.my_order)
        findViewById<RecyclerView>(R.id.rv_invitation_friend).apply { layoutManager = LinearLayoutManager(context); adapter = this@MyOrderActivity.adapter }
        val refresh = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // finishRefresh is called as soon as the request is sent, so the spinner closes before the
        // reply arrives; the list changes later through the observer.
        refresh.setOnRefreshListener { load(); it.finishRefresh() }
        vipViewModel.orderListLiveData.observe(this) {
            val orders = (it as OrderListEntity?)?.data.orEmpty()
            adapter.setList(orders)
            // An empty or null list shows ll_empty in place of rows.
            findViewById<View>(R.id.ll_empty).visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        }
        load()
    }

    /**
     * Page 1, 30 rows, "id DESC": these are the 30 newest orders, and older ones are never
     * requested.
     */
    private fun load() = vipViewModel.loadOrderList(OrderParam("order", OrderParam.PaginationBean(1, 30, "id DESC")))
}
