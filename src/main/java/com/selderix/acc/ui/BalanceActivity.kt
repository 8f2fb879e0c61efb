/*
 * Shows the user's balance, the number of invited users and a paged list of balance statements,
 * with pull-to-refresh and load-more. onCreate binds the views and three view models,
 * loadFirstPage fires the requests, and observeViewModels attaches LiveData observers that write
 * the results into the views. Statement pages build up in statementList, which refresh clears and
 * load-more appends to. pageNum records the last page requested and decides when an empty result
 * shows the empty layout. Both requests are table queries with pagination ordered by id
 * descending.
 */
package com.selderix.acc.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BalanceListAdapter
import com.selderix.acc.R
import com.selderix.acc.model.BalanceListEntity
import com.selderix.acc.model.BalanceStatementListEntity
import com.selderix.acc.model.CommissionSummaryEntity
import com.selderix.acc.model.InvitationUserEntity
import com.selderix.acc.model.UserInfoEntity
import com.selderix.acc.vm.BonusViewModel
import com.selderix.acc.vm.CusServiceViewModel
import com.selderix.acc.vm.FinanceViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class BalanceActivity : BaseActivity(), View.OnClickListener {

    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var balanceView: TextView? = null
    private var countView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyLayout: LinearLayout? = null

    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * One-based index of the most recent statement page requested. Refresh resets it to 1 and
     * load-more increments it.
     */
    private var pageNum = 1

    /**
     * The adapter holds this same list instance. Each page delivered by the balance LiveData is
     * appended, so the list holds every page loaded since the last clear.
     */
    private val statementList = mutableListOf<BalanceListEntity>()
    /**
     * Items from every delivered invitation result build up here, and its size is what countView
     * shows.
     */
    private val invitationList = mutableListOf<Any?>()
    private val adapter by lazy { BalanceListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.M)

        backButton = findViewById<ImageView>(R.id.Q3)?.apply {
            setOnClickListener(this@BalanceActivity)
        }

        titleView = findViewById<TextView>(R.id.R3)?.apply {
            text = "我的余额"
        }
        // Created before loadFirstPage and observeViewModels run. Both reach these through
        // nullable references, so calls would be silently skipped if the models were still null.
        userInfoViewModel = ViewModelProvider(this)[CusServiceViewModel::class.java]
        balanceViewModel = ViewModelProvider(this)[FinanceViewModel::class.java]
        invitationViewModel = ViewModelProvider(this)[BonusViewModel::class.java]


        balanceView = findViewById(R.id.s2)
        countView = findViewById(R.id.r2)
        recyclerView = findViewById(R.id.d2)
        emptyLayout = findViewById(R.id.q1)
        refreshLayout = findViewById(R.id.I0)
        // The adapter is given the same list that the balance observer later fills.
        adapter.setList(statementList)
        val manager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
        loadFirstPage()
        setupRefresh()
        observeViewModels()
    }

    private var userInfoViewModel: CusServiceViewModel? = null
    private var balanceViewModel :FinanceViewModel?=null

    private var invitationViewModel:BonusViewModel?=null


    private fun observeViewModels() {
        userInfoViewModel?.getUserInfoLiveData()?.observe(
            this, Observer<UserInfoEntity?> { result ->
                balanceView?.text = "${result?.balance}"

            }
        )
        balanceViewModel?.getCommission()?.observe(
            this, Observer<CommissionSummaryEntity?> {
                // 佣金汇总暂不展示
            }
        )
        // Each delivery is added to the list already held, so the shown count is a running total.
        // For example, deliveries of 3 and then 4 users show 7.
        invitationViewModel?.getInvitationUsers()?.observe(this, Observer<List<InvitationUserEntity>?> {result->
            if(result!=null){
                try {
                    invitationList.addAll(result)
                    var count = invitationList.size
                    countView?.text = ""+count
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
        balanceViewModel?.getBalance()?.observe(this, object:Observer<List<BalanceListEntity>?>{
            override fun onChanged(result:List<BalanceListEntity>?) {
                if(result!=null){
                    try {
                        statementList.addAll(result)
                        adapter.setList(statementList)
                        // The empty state is chosen only when page 1 is current and nothing is
                        // loaded. In that case the list is hidden and load-more is disabled. On
                        // later pages an empty result keeps the list visible and load-more
                        // enabled.
                        if(pageNum==1&& statementList.size<=0){
                            recyclerView?.visibility = View.GONE
                            emptyLayout?.visibility = View.VISIBLE
                            refreshLayout?.setEnableLoadMore(false)
                        }else{
                            refreshLayout?.setEnableLoadMore(true)
                            recyclerView?.visibility = View.VISIBLE
                            emptyLayout?.visibility = View.GONE
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        })


    }


    private fun setupRefresh() {
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The reload runs 300 ms later on the view's handler. finishRefresh is called
                // right after the request is sent, not when its data arrives.
                this@BalanceActivity.refreshLayout?.postDelayed({
                    pageNum = 1
                    // The list is cleared before the request so that page 1 replaces the old rows
                    // instead of being appended after them.
                    statementList.clear()
                    balanceViewModel?.loadBalanceStatement(this@BalanceActivity, buildStatementRequest(pageNum))

                    refreshLayout.finishRefresh()
                }, 300)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@BalanceActivity.refreshLayout?.postDelayed({
                    // Moves to the next page at the same 30-row size. After the first load, the
                    // first load-more requests page 2.
                    pageNum += 1
                    balanceViewModel?.loadBalanceStatement(this@BalanceActivity, buildStatementRequest(pageNum))
                    refreshLayout.finishLoadMore()
                }, 300)
            }
        })
    }


    /**
     * Builds a query on the balance statement table, 30 rows per page, highest id first.
     */
    private fun buildStatementRequest(page_num:Int):BalanceStatementListEntity{
        val request = BalanceStatementListEntity()
        var page = BalanceStatementListEntity.PaginationBean()
        page.order_by = "id DESC"
        page.page_num = page_num
        page.page_size = 30
        request.pagination = page
        request.table_name = "balance_statement"
        return request
    }

    private fun loadFirstPage() {
        userInfoViewModel?.loadUserInfo(this)
        balanceViewModel?.loadCommissionSummary(this)
        balanceViewModel?.loadBalanceStatement(this, buildStatementRequest(pageNum))
        statementList.clear()
        invitationViewModel?.loadInvitationUsers(buildInvitationRequest(pageNum))
        invitationList.clear()
    }


    /**
     * Uses the same request type as the statements, but against the user table at 100 rows per
     * page. Only page 1 is ever requested.
     */
    private fun buildInvitationRequest(page_num:Int): BalanceStatementListEntity {
        val request = BalanceStatementListEntity()
        val page = BalanceStatementListEntity.PaginationBean()
        page.page_num = page_num
        page.page_size = 100
        page.order_by = "id DESC"
        request.pagination = page
        request.table_name = "user"

        return request
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The back button is the only view registered with this listener, and it closes the
            // activity.
            R.id.Q3 -> {
                finish()
            }
        }
    }
}
