/*
 * Fetches two token-authenticated lists for a statement query, duration bonus records and invited
 * users, and publishes each into its own LiveData. Both load methods follow the same path: read
 * the session token, build the call only if a token exists, enqueue it wrapped in LittleCall, then
 * on success take the "data" object from the body and hand its text to JsonDataParser.parseList.
 * Failures and parse errors leave the previous value untouched, and the two loads share no state,
 * so they can run in any order.
 */
package com.selderix.acc.vm

import androidx.lifecycle.MutableLiveData
import app.core.JsonDataParser
import app.core.UserSession
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.BonusStatementEntity
import com.selderix.acc.model.BalanceStatementListEntity
import com.selderix.acc.model.InvitationUserEntity
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * 奖金流水与邀请用户。
 * 设计思路：
 * - 将奖金流水与邀请用户拆分为独立 LiveData。
 */
/*
 * 简要说明：管理奖金流水与邀请用户列表的数据状态。
 */
class BonusViewModel : BaseViewModel() {
    private val invitationUserResult = MutableLiveData<List<InvitationUserEntity>?>()
    private val bonusResult = MutableLiveData<List<BonusStatementEntity>?>()

    fun getBonus(): MutableLiveData<List<BonusStatementEntity>?> = bonusResult

    fun loadDurationBonus(entity: BalanceStatementListEntity) {
        // With no token the call is null, so nothing is sent or posted and observers keep their
        // old value.
        val token = UserSession.getToken()
        val call = token?.let { LittleCall.getApiService().getDurationBonusStatement(it, entity) }
        call?.enqueue(LittleCall(object : RequestCallback {
            override fun onFailed(call: Call<*>, t: Throwable) {}

            override fun onSucceed(call: Call<*>?, response: Response<*>) {
                try {
                    val jsonStr = response.body().toString()
                    val data = JSONObject(jsonStr).optJSONObject("data")
                    // postValue can be called from any thread; the new list reaches observers
                    // later, on the main thread.
                    bonusResult.postValue(JsonDataParser.parseList(data.toString(), BonusStatementEntity::class.java))
                } catch (e: Exception) {
                    // 解析异常：忽略
                    e.printStackTrace()
                }
            }
        }))
    }

    fun loadInvitationUsers(entity: BalanceStatementListEntity) {
        val token = UserSession.getToken()
        val call = token?.let { LittleCall.getApiService().getInvitationUserList(it, entity) }
        call?.enqueue(LittleCall(object : RequestCallback {
            override fun onFailed(call: Call<*>, t: Throwable) {}

            override fun onSucceed(call: Call<*>?, response: Response<*>) {
                try {
                    val jsonStr = response.body().toString()
                    val data = JSONObject(jsonStr).optJSONObject("data")
                    invitationUserResult.postValue(JsonDataParser.parseList(data.toString(), InvitationUserEntity::class.java))
                } catch (e: Exception) {
                    // 解析异常：忽略
                    e.printStackTrace()
                }
            }
        }))
    }

    fun getInvitationUsers(): MutableLiveData<List<InvitationUserEntity>?> = invitationUserResult
}
