/*
 * Loads the user's balance statement list and commission summary with the session token and
 * publishes each into its own LiveData. Each load builds its call only when a token exists, and
 * enqueues it only when a non-null context is passed; the context is not used for anything else.
 * The balance path takes the "data" object before parsing a list, while the commission path gives
 * the whole response body to JsonDataParser.parseData.
 */
package com.selderix.acc.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.JsonDataParser
import app.core.UserSession
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.BalanceListEntity
import com.selderix.acc.model.BalanceStatementListEntity
import com.selderix.acc.model.CommissionSummaryEntity
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * 资产相关数据。
 * 设计思路：
 * - 余额与佣金分别存储，分别走接口与刷新流程；
 * - 佣金采用请求回调填充，统一走 LiveData 发布。
 */
/*
 * 简要说明：资产相关数据仓库，承载余额和佣金汇总。
 */
class FinanceViewModel : BaseViewModel() {
    private val balanceResult = MutableLiveData<List<BalanceListEntity>?>()

    fun getBalance(): MutableLiveData<List<BalanceListEntity>?> = balanceResult

    /** 加载余额列表 */
    fun loadBalanceStatement(context: Context?, entity: BalanceStatementListEntity) {
        val token = UserSession.getToken()
        val call = token?.let { LittleCall.getApiService().getBalanceStatementList(it, entity) }
        // A null context, or a null call from a missing token, means no request is made and the
        // LiveData does not change.
        context?.let {
            call?.enqueue(LittleCall(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    try {
                        val jsonStr = response.body().toString()
                        val data = JSONObject(jsonStr).optJSONObject("data")
                        balanceResult.postValue(JsonDataParser.parseList(data.toString(), BalanceListEntity::class.java))
                    } catch (e: Exception) {
                        // 解析异常：不更新
                        e.printStackTrace()
                    }
                }
            }))
        }
    }

    private val commissionResult = MutableLiveData<CommissionSummaryEntity?>()
    fun getCommission(): MutableLiveData<CommissionSummaryEntity?> = commissionResult

    /*
     * 简要说明：加载佣金汇总。
     */
    fun loadCommissionSummary(context: Context?) {
        val token = UserSession.getToken()
        val call = token?.let { LittleCall.getApiService().getCommissionSummary(it) }
        context?.let {
            call?.enqueue(LittleCall(object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    // Unlike the balance path, this parses the whole body text rather than its
                    // "data" object, with no try block, and posts whatever parseData returns.
                    val data = JsonDataParser.parseData(response.body().toString(), CommissionSummaryEntity::class.java)
                    commissionResult.postValue(data)
                }
            }))
        }
    }
}
