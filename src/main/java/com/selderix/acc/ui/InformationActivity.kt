/*
 * Shows paged platform notices that can be refreshed by pulling down and extended by pulling up.
 * buildParams turns the shared pageNum into a query for the article table, filtered on status and
 * type. InformationViewModel runs that query, and observeData folds each delivered page into
 * dataList and pushes a copy to the adapter. The refresh and load-more handlers change pageNum and
 * dataList before asking for the next page. The observer reads the same pageNum, so it must
 * already hold the requested page when data arrives.
 */
package com.selderix.acc.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.InformationAdapter
import app.binding.ActivityInformationBinding
import com.selderix.acc.R
import com.selderix.acc.model.InformationParam
import com.selderix.acc.vm.InformationViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 平台消息Activity
 * 展示平台消息列表，使用InformationAdapter适配器
 */
class InformationActivity : BaseActivity() {

    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    private var refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout? = null

    private val adapter: InformationAdapter by lazy { InformationAdapter() }
    private var viewModel: InformationViewModel? = null

    /**
     * The 1-based page most recently requested. Refresh resets it to 1, and each load-more
     * increments it by one.
     */
    private var pageNum = 1
    /**
     * Holds every page accumulated since the last reset. The adapter only ever receives copies of
     * it.
     */
    private val dataList = mutableListOf<Any>()
    /**
     * Reused by every buildParams call, which clears and refills it.
     */
    private val fieldParams = mutableListOf<InformationParam.FieldParamsListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)
        initView()
    }

    private fun initView() {
        // 初始化返回按钮
        backButton = findViewById(R.id.iv_back)
        backButton?.setOnClickListener(backClickListener)

        // 初始化标题
        titleView = findViewById(R.id.tv_title)
        titleView?.text = getString(R.string.information_title)

        // 初始化 ViewModel
        viewModel = ViewModelProvider(this)[InformationViewModel::class.java]

        // 初始化 RecyclerView
        recyclerView = findViewById(R.id.rv_information)
        // Becomes visible only when page 1 comes back with no items.
        emptyView = findViewById(R.id.ll_empty)
        refreshLayout = findViewById(R.id.refresh_layout)

        // 设置布局管理器
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // 加载数据
        viewModel?.loadInformation(buildParams(pageNum))

        // 下拉刷新和上拉加载
        setupRefresh()

        // 观察数据
        observeData()
    }

    /**
     * 设置下拉刷新和上拉加载
     */
    private fun setupRefresh() {
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Both handlers wait 300 ms on the layout's message queue before changing the
                // paging state.
                this@InformationActivity.refreshLayout?.postDelayed({
                    pageNum = 1
                    dataList.clear()
                    viewModel?.loadInformation(buildParams(pageNum))
                    // Ends the refresh animation once the request has been issued, without waiting
                    // for the data.
                    refreshLayout.finishRefresh()
                }, 300)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@InformationActivity.refreshLayout?.postDelayed({
                    // Increments before the request. For example, the third pull-up after a
                    // refresh sends page_num 4.
                    pageNum++
                    viewModel?.loadInformation(buildParams(pageNum))
                    refreshLayout.finishLoadMore()
                }, 300)
            }
        })
    }

    /**
     * 观察 ViewModel 数据
     */
    private fun observeData() {
        // Runs on each emission. Page 1 replaces the contents of dataList, and any later page is
        // appended to it.
        viewModel?.getInformation()?.observe(this) { information ->
            try {
                // 将新数据添加到列表
                if (pageNum == 1) dataList.clear() // page 1 (the cached list, then the server's) replaces what is shown
                information?.let { dataList.addAll(it) }

                // 更新 UI
                adapter.setList(dataList.toList())

                // 处理空状态
                if (pageNum == 1 && dataList.size <= 0) {
                    // Shows the empty view only when page 1 has no items, and turns off pull-up
                    // loading so nothing is requested past an empty first page.
                    recyclerView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                    refreshLayout?.setEnableLoadMore(false)
                } else {
                    // Any non-empty result, and every page after the first, re-enables pull-up
                    // loading.
                    refreshLayout?.setEnableLoadMore(true)
                    recyclerView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                }
            } catch (e: Exception) {
                // An exception here is only printed, and the visibility state stays as it was.
                e.printStackTrace()
            }
        }
    }

    private val backClickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    /**
     * 构建请求参数
     * @param pageNum 页码
     */
    private fun buildParams(pageNum: Int): InformationParam {
        // Builds a new param object on each call. It asks for 10 rows per page with an empty
        // order_by and two equality filters, so buildParams(2) yields page_num 2 and page_size 10.
        val informationParam = InformationParam()

        // 设置表名
        informationParam.table_name = "article"

        // 分页参数
        val pagination = InformationParam.PaginationBean()
        pagination.order_by = ""
        pagination.page_num = pageNum
        pagination.page_size = 10
        informationParam.pagination = pagination

        // 构建字段参数列表
        fieldParams.clear()

        // 查询条件1：status = 1
        val param1 = InformationParam.FieldParamsListBean()
        // The first condition has an empty operator because nothing comes before it.
        param1.condition = "="
        param1.condition_value = "1"
        param1.field = "status"
        param1.field_type = ""
        param1.operator = ""
        fieldParams.add(param1)

        // 查询条件2：类型为公告
        val param2 = InformationParam.FieldParamsListBean()
        param2.condition = "="
        param2.condition_value = "notice"
        param2.field = "type"
        param2.field_type = ""
        // AND joins this condition on type to the preceding condition on status.
        param2.operator = "AND"
        fieldParams.add(param2)

        // Assigns the shared fieldParams instance itself, so the next buildParams call clears and
        // refills the list this object points to.
        informationParam.field_params_list = fieldParams

        return informationParam
    }
}
