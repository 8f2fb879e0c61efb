/*
 * Holds the information list, seeding it from a SharedPreferences cache at construction and
 * refreshing it from the network. The init block and loadInformation use the same cache key, so
 * the JSON text stored by a successful load is what the next instance parses as its starting
 * value. Observers may therefore see the cached list first and the fresh one afterwards.
 */
package com.selderix.acc.vm

import androidx.lifecycle.MutableLiveData
import app.core.JsonDataParser
import app.core.UserSession
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.factory.LittleCall
import com.selderix.acc.factory.RequestCallback
import com.selderix.acc.model.InformationEntity
import com.selderix.acc.model.InformationParam
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * 资讯列表数据。
 * 流程：
 * 1) init 读取缓存并解析为 LiveData 初值；
 * 2) loadInformation 触发网络请求并写入缓存。
 */
/*
 * 简要说明：资讯列表缓存与刷新的数据仓库。
 */
class InformationViewModel : BaseViewModel() {
    private val informationResult = MutableLiveData<List<InformationEntity>?>()

    fun getInformation(): MutableLiveData<List<InformationEntity>?> = informationResult

    init {
        // 先读取缓存作为初值
        val key = "clash_cache_information"
        val str = SPUtils.getInstance().getString(key, "")
        try {
            if (str!!.isNotEmpty()) {
                val list = JsonDataParser.parseList(str, InformationEntity::class.java)
                // An empty or missing cache entry leaves the LiveData at null until a load
                // succeeds.
                informationResult.postValue(list)
            }
        } catch (e: Exception) {
            // 忽略解析异常
            e.printStackTrace()
        }
    }

    /*
     * 简要说明：加载资讯列表并把返回的数据列表交给 LiveData。
     */
    fun loadInformation(entity: InformationParam) {
        val cacheKey = "clash_cache_information"
        val token = UserSession.getToken()
        // No token means no call, so neither the cache nor the LiveData changes.
        val call = token?.let { LittleCall.getApiService().getInformationList(it, entity) }
        call?.let {
            enqueueCall(it, object : RequestCallback {
                override fun onSucceed(call: Call<*>?, response: Response<*>) {
                    try {
                        val jsonStr = response.body().toString()
                        val data = JSONObject(jsonStr).optJSONObject("data")
                        if (data != null) {
                            // 写入缓存
                            SPUtils.getInstance().put(cacheKey, data.toString())
                            informationResult.postValue(JsonDataParser.parseList(data.toString(), InformationEntity::class.java))
                        }
                    } catch (e: Exception) {
                        // 解析异常：忽略
                        e.printStackTrace()
                    }
                }
            }, true)
        }
    }
}
