/*
 * Gathers the data the launch screen waits for and reports one outcome through a state flow.
 * setConfig runs four tasks at once in the application scope: public settings, notices, the
 * service list and nodes. Each task checks its own cache first and goes to the network only on a
 * miss. Once all four are awaited, three loaded flags choose Complete or Error(2), and notices
 * never affect that choice. A loading flag blocks overlapping runs until the finally block clears
 * it.
 */
package com.selderix.acc.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.clash.ClashManager
import com.selderix.acc.manager.launchDataSync.LaunchDataSyncState
import com.selderix.acc.manager.network.DomainManager
import com.selderix.acc.manager.network.NetRepository
import com.selderix.acc.model.InformationEntity
import com.selderix.acc.model.InformationParam
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.model.PublicSettingEntity
import com.selderix.acc.outside.util.retryRemote
import com.github.kr328.clash.service.model.Profile
import com.google.gson.reflect.TypeToken
import com.library.base.DataStoreManager
import app.core.PreferenceStore
import app.core.UserSession
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 启动页数据同步管理器
 *
 * 统一管理启动页所需的所有数据获取：
 * - 公共配置
 * - 系统通知/信息
 * - 购项目列表
 * - 节点数据
 *
 * 所有任务并行执行，完成后更新 [_dataState] 通知页面
 */
object LaunchDataSyncManager {

    private const val TAG = "LaunchDataSyncManager"
    // ==================== 数据同步状态 ====================

    private val _dataState = MutableStateFlow<LaunchDataSyncState<*>>(LaunchDataSyncState.Idle)
    /**
     * Read-only view for the launch page. It is Idle at start and again at the start of each
     * setConfig run, and becomes Complete or Error(2) when the run ends.
     */
    val dataState: StateFlow<LaunchDataSyncState<*>> = _dataState.asStateFlow()

    // ==================== 通知信息 ====================

    private val _informationState = MutableStateFlow<List<InformationEntity>>(emptyList())
    /**
     * Notice list shown to the page. It is filled from cached JSON in setConfig or from a fresh
     * response in getInformation, and it becomes an empty list when the response carries no list.
     */
    val informationState: StateFlow<List<InformationEntity>> = _informationState.asStateFlow()

    /**
     * True while a setConfig run is active. setConfig returns at once if the flag is set, so a
     * second call during a run is dropped, not queued.
     */
    private val _informationLoadingState = MutableStateFlow(false)

    // ==================== 节点请求相关 ====================
    private var firstRequestNodes = true

      // ==================== 对外方法 ====================

    private fun getParam(page_num: Int): InformationParam {
        // 2. 初始化 List 和 参数
        val fieldParamsListBeans = ArrayList<InformationParam.FieldParamsListBean>()
        // Builds the notice query for the article table: the requested page, 10 rows per page and
        // no sort field. getInformation always asks for page 1.
        val param = InformationParam().apply {
            table_name = "article"
            pagination = InformationParam.PaginationBean().apply {
                order_by = ""
                this.page_num = page_num
                page_size = 10
            }
        }

        // 3. 清空列表
        fieldParamsListBeans.clear()

        // 4. 添加第1组参数 (status = 1)
        val status = InformationParam.FieldParamsListBean().apply {
            condition = "="
            condition_value = "1"
            field = "status"
            field_type = ""
            operator = ""
        }
        fieldParamsListBeans.add(status)

        // 5. 添加第2组参数 (type = notice)
        val type = InformationParam.FieldParamsListBean().apply {
            condition = "="
            condition_value = "notice"
            field = "type"
            field_type = ""
            // The second filter carries operator AND, so the filters combine as status = 1 AND
            // type = notice. The first filter leaves operator empty.
            operator = "AND"
        }
        fieldParamsListBeans.add(type)

        param.field_params_list = fieldParamsListBeans

        return param

    }

    /**
     * 导入配置文件
     */
    private suspend fun importConfig(name: String, callback: ((UUID?) -> Unit)? = null) {

        // A stored clash_uuid skips profile creation. Otherwise a URL profile named name is
        // created through retryRemote. Either way the callback, if given, receives the id. A
        // malformed stored string makes UUID.fromString throw IllegalArgumentException.
        val clashUid = SPUtils.getInstance().getString("clash_uuid", "")

        if (clashUid.isEmpty()) {
            val uuid = retryRemote { it.create(Profile.Type.Url, name) }
            callback?.invoke(uuid)
        } else {
            val uuid = UUID.fromString(clashUid)
            callback?.invoke(uuid)
        }


    }

    /**
     * 检查通知状态
     */
    fun checkNoticeShowState(id: Int): Boolean {
        // Returns true when the id differs from the stored one or more than 86,400,000 ms (one
        // day) have passed, and in that case records the id and the current time. On first use the
        // stored time defaults to 0, so even id 0 gives true. Example: same id recorded 25 hours
        // ago gives true and restarts the day; recorded 2 hours ago gives false and stores
        // nothing.
        val oldId = SPUtils.getInstance().getInt("notice_id", 0)

        val noticeTime = SPUtils.getInstance().getLong("notice_time", 0L)

        val now = System.currentTimeMillis()

        if (oldId != id || now - noticeTime > 24 * 60 * 60 * 1000) {
            SPUtils.getInstance().put("notice_id", id)
            SPUtils.getInstance().put("notice_time", System.currentTimeMillis())
            return true
        }

        return false
    }

    /**
     * 检查系统VPN状态
     */
    fun checkSystemVpnState(): Boolean {

        val connectivityManager =
            MyApplication.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 23 the active network's capabilities are checked for a VPN transport. With no
        // active network the capabilities are null, giving false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
        } else {
            val info = connectivityManager.activeNetworkInfo
            info?.type == ConnectivityManager.TYPE_VPN
        }

    }


    fun getInformation() {

        // Returns silently when there is no token. A successful body with data is cached under
        // clash_cache_information, which setConfig reads on later runs, and its inner list feeds
        // informationState. A failed response changes nothing, and exceptions are printed and then
        // rethrown from the launched coroutine.
        MyApplication.application.scope.launch {
            val token = UserSession.getToken() ?: return@launch
            try {
                val response = NetRepository.INSTANCE.getInformation(
                    token,
                    getParam(1)
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    val data = body?.data
                    if (data != null) {
                        SPUtils.getInstance().put("clash_cache_information", GsonUtils.toJson(data))
                        _informationState.value = data.data ?: emptyList()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }

        }
    }


    // ==================== 内部数据请求 ====================


    /**
     * 设置配置
     */
    fun setConfig(error: Int? = null) {
        if (_informationLoadingState.value) return
        _informationLoadingState.value = true

        MyApplication.application.scope.launch {
            // Each flag is written only by its own task and read only after all four awaits.
            // Notices have no flag.
            var  publicSettingLoaded = false // 公共配置
            var  goodsLoaded = false // 订阅信息
            var  nodesLoaded = false // 节点信息

            try {
                _dataState.value = LaunchDataSyncState.Idle

                // 公共配置
                val publicSettingTask = async {
                      // Any non-empty cached settings string counts as loaded and skips the
                      // request. Base URLs, the review flag, domains and the node update time are
                      // refreshed only when this cache is empty.
                      val cachePubBean= PreferenceStore.getString(MyApplication.application,"clash_cache_public_setting_1")
                      if (!cachePubBean.isNullOrEmpty()) {
                          publicSettingLoaded  = true
                          return@async
                      }

                      try {
                          // 公共配置 (不需要 Token，不需要网络检查)
                          val response = NetRepository.INSTANCE.getPublicSetting()

                          val bean = response.body()
                          // Success needs an HTTP success, a body and code 0. Anything else leaves
                          // publicSettingLoaded false, which ends the run in Error(2).
                          if (response.isSuccessful && bean != null && bean.code == 0) {
                              // 保存缓存并存入拓展区处理 URL
                              PreferenceStore.putString(MyApplication.application,"clash_cache_public_setting_1",bean.toString())
                              // The settings are parsed from the string form of bean.data.
                              // backend_url is stored as base_url_list and android_reviewing as
                              // is_reviewing. DomainManager.addDomain then runs, and
                              // node_updated_at goes to ClashManager.update.
                              val pubBean = GsonUtils.fromJson(
                                  bean.data.toString(), PublicSettingEntity::class.java
                              )

                              UserSession.putStringConfig("base_url_list", pubBean.backend_url)
                              val newReviewing = pubBean.android_reviewing

                              SPUtils.getInstance().put("is_reviewing", newReviewing)
                              DomainManager.addDomain()
                              // 节点更新时间
                              val updateTime = pubBean.node_updated_at
                              ClashManager.update(updateTime)

                              publicSettingLoaded = true
                          }

                      } catch (e: Exception) {
                          e.printStackTrace()

                      }
                  }

                // 系统信息
                val informationTask = async {
                       // Cached notices are decoded and published directly. Without a cache,
                       // getInformation starts its own coroutine and is not awaited, so this task
                       // can finish before that request does.
                       val cacheInformationString = SPUtils.getInstance().getString("clash_cache_information","")
                       if (!cacheInformationString.isNullOrEmpty()){
                           val cacheInformation = GsonUtils.fromJson<InformationBean>(cacheInformationString, object : TypeToken<InformationBean>() {}.type)
                           _informationState.value = cacheInformation.data ?: emptyList()
                       }else{
                           // 异步请求，不阻塞主流程
                           getInformation()
                       }
                   }

                // 购项目列表（订阅/节点需要用到的），判断优先级约束
                val goodsTask = async {
                       // A non-empty all_goods cache counts as loaded without a request. On a
                       // fresh success the list is cached, and the first service's id is stored as
                       // subscribId.
                       val cacheSubsString = PreferenceStore.getString(MyApplication.application,"all_goods")
                       if (!cacheSubsString.isNullOrEmpty()) {
                           goodsLoaded = true
                           return@async
                       }
                       val token = MyApplication.application.authToken
                       try {
                           val response = NetRepository.INSTANCE.getCusServiceList(token)

                           val bean = response.body()

                           if (response.isSuccessful && bean != null && bean.code == 0) {
                               val subsList = bean.data
                               PreferenceStore.putString(MyApplication.application,"all_goods", GsonUtils.toJson(subsList))

                               val myServiceEntity: List<MyServiceEntity> = subsList ?: emptyList()
                               myServiceEntity.firstOrNull()?.let { SPUtils.getInstance().put("subscribId", it.id.toString()) }

                               try {
                                   if (myServiceEntity.isNotEmpty()){
                                       // Services are handled one after another inside this
                                       // awaited child. Each one with sub_status and
                                       // service_status both true and a non-null subscription URL
                                       // stores its sub_uuid as clash_link_uuid, waits 200 ms and
                                       // calls ClashManager.fetchPatch(false). The last active
                                       // service's id is the one left stored. Example: two active
                                       // services out of three give two fetchPatch calls and at
                                       // least 400 ms of delay.
                                       this.async {
                                           myServiceEntity.forEach { bean->
                                               var subUrl: String? = null
                                               val subUuid = bean.sub_uuid
                                               if (subUuid != null) {
                                                   subUrl = UserSession.buildSubscriptionUrl(subUuid)
                                               }
                                               if (bean.sub_status&&bean.service_status) {
                                                   LogUtils.d("clash-----------","sub_uuid---1-----: $subUuid")
                                                   if (subUrl != null) {
                                                       SPUtils.getInstance().put("clash_link_uuid", subUuid)

                                                       delay(200)

                                                       ClashManager.fetchPatch(false)

                                                   }
                                               }
                                           }
                                       }.await()

                                   }

                               }catch (e: Exception){
                                   e.printStackTrace()
                               }

                                // After a further one-second pause goodsLoaded is set, even for an
                                // empty list or after a patch failure printed above. Only a failed
                                // response or a thrown request leaves it false.
                                delay(1000)
                                goodsLoaded = true
                           }
                       } catch (e: Exception) {
                           e.printStackTrace()
                       }
                    }

                val nodesTask = async{
                        // Cached nodes count as success and are loaded through getCache. Otherwise
                        // nodes are requested, and nodesLoaded is set only if the store is non-empty
                        // afterwards.
                        val allNode = DataStoreManager.getInstance().clashAllNodes.first()
                        if (allNode.isNotEmpty()) {
                            nodesLoaded = true
                            ClashManager.getCache()
                            return@async
                        }

                        // The store is read again after getNodeAll returns.
                        ClashManager.getNodeAll()

                        val newNode = DataStoreManager.getInstance().clashAllNodes.first()

                        if (newNode.isNotEmpty()) {
                            nodesLoaded = true
                        }
                    }

                publicSettingTask.await()
                informationTask.await()
                goodsTask.await()
                nodesTask.await()

                // 如果需要检查是否有失败的任务
                LogUtils.e("LogUtils $publicSettingLoaded $goodsLoaded $nodesLoaded")

                // Complete needs all three flags true. Any false flag, or an exception escaping
                // into the catch below, ends in Error(2).
                if (publicSettingLoaded && goodsLoaded && nodesLoaded ) {
                    _dataState.value = LaunchDataSyncState.Complete

                } else {
                    _dataState.value = LaunchDataSyncState.Error(2)
                }

            } catch (e: Exception) {
                _dataState.value = LaunchDataSyncState.Error(2)
                e.printStackTrace()
            } finally {
                // Cleared in finally, so a failed or cancelled run still lets the next setConfig
                // call proceed.
                _informationLoadingState.value = false
            }
        }
    }

}
