/*
 * Lists the duration-bonus statement entries from the duration_bonus_statement table, 30 per page,
 * with pull-to-refresh and pull-up paging. buildParams turns pageNum into a query, and
 * BonusViewModel.loadDurationBonus runs it. The observer on getBonus appends each delivered list
 * to dataList and hands it to the adapter. dataList is only emptied by refreshData and onRefresh,
 * so both clear it around a page-1 request. Each load-more relies on appending after the rows
 * already held.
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
import app.adapter.InvitationFriendAdapter
import app.binding.RefreshListBinding
import com.selderix.acc.R
import com.selderix.acc.model.BalanceStatementListEntity
import com.selderix.acc.model.BonusStatementEntity
import com.selderix.acc.vm.BonusViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 我推荐的好友Activity
 * 展示好友邀请列表，使用InvitationFriendAdapter适配器
 */
class InvitationFriendActivity : BaseActivity() {

    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    private var refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout? = null

    /**
     * Receives the dataList instance itself through setList, both during init and in the observer.
     */
    private val adapter: InvitationFriendAdapter by lazy { InvitationFriendAdapter() }
    private var viewModel: BonusViewModel? = null

    /**
     * The 1-based page last requested. onRefresh resets it and onLoadMore increments it.
     */
    private var pageNum = 1
    /**
     * Entries accumulated across every page loaded since the last clear.
     */
    private val dataList = mutableListOf<BonusStatementEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RefreshListBinding.inflate(layoutInflater)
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
        // The title comes from a string literal here rather than from a string resource.
        titleView?.text = "\u6211\u63a8\u8350\u7684\u597d\u53cb"

        // 初始化 RecyclerView
        recyclerView = findViewById(R.id.rv_invitation_friend)
        emptyView = findViewById(R.id.ll_empty)
        refreshLayout = findViewById(R.id.refresh_layout)

        // 初始化 ViewModel
        viewModel = ViewModelProvider(this)[BonusViewModel::class.java]

        // 设置适配器
        adapter.setList(dataList)

        // 设置布局管理器
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        // The adapter is attached after it has already been given dataList.
        recyclerView?.adapter = adapter

        // 加载数据
        refreshData()

        // 下拉刷新和上拉加载
        setupRefresh()

        // 观察数据
        observeData()
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Issues the page-1 request first and empties dataList afterwards. Results are only
        // appended later by the observer, which initView registers after this call.
        viewModel?.loadDurationBonus(buildParams(pageNum))
        dataList.clear()
    }

    /**
     * 观察 ViewModel 数据
     */
    private fun observeData() {
        // Appends without clearing on any page. A fresh list therefore depends on dataList having
        // been emptied before the page-1 request.
        viewModel?.getBonus()?.observe(this) { bonusList ->
            try {
                // 将新数据添加到列表
                bonusList?.let { dataList.addAll(it) }

                // 更新 UI
                adapter.setList(dataList)

                // 处理空状态
                if (pageNum == 1 && dataList.size <= 0) {
                    // An empty first page hides the list, shows the empty view and blocks pull-up
                    // loading.
                    recyclerView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                    refreshLayout?.setEnableLoadMore(false)
                } else {
                    // Pull-up loading stays enabled after any later page, even an empty one.
                    refreshLayout?.setEnableLoadMore(true)
                    recyclerView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                }
            } catch (e: Exception) {
                // On failure, the empty state is shown only if nothing has been collected for page
                // 1.
                e.printStackTrace()

                if (pageNum == 1 && dataList.size <= 0) {
                    recyclerView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                    refreshLayout?.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * 设置下拉刷新和上拉加载
     */
    private fun setupRefresh() {
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@InvitationFriendActivity.refreshLayout?.postDelayed({
                    // Refresh waits 300 ms, resets to page 1, empties the accumulated rows, and
                    // then requests again.
                    pageNum = 1
                    dataList.clear()
                    viewModel?.loadDurationBonus(buildParams(pageNum))
                    refreshLayout.finishRefresh()
                }, 300)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@InvitationFriendActivity.refreshLayout?.postDelayed({
                    // For example, two pull-ups after a refresh make pageNum 3, and the request
                    // asks for rows under page_num 3 with page_size 30.
                    pageNum++
                    viewModel?.loadDurationBonus(buildParams(pageNum))
                    refreshLayout.finishLoadMore()
                }, 300)
            }
        })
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
    private fun buildParams(pageNum: Int): BalanceStatementListEntity {
        // Creates a new request on each call, with nothing shared between calls.
        val params = BalanceStatementListEntity()

        val pagination = BalanceStatementListEntity.PaginationBean()
        pagination.page_num = pageNum
        pagination.page_size = 30
        // Sorts the rows by id in descending order.
        pagination.order_by = "id DESC"
        params.pagination = pagination
        params.table_name = "duration_bonus_statement"

        return params
    }
}
