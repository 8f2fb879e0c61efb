/*
 * Keeps one subscription profile whose UUID is stored in SPUtils: it downloads and activates it,
 * refreshes all profiles after a minimum interval, sets the tunnel mode, and publishes the lowest
 * delay for each server region. fetch and importConfig share the "clash_uuid" key, so whichever
 * runs first creates the profile and later calls reuse it. fetch and setConfig set
 * "subLinkLoadFail" to true on error, which forces the next fetch to reload even an unchanged
 * link. The collectors started in init rebuild serversLiveData whenever the server list or the
 * speed results change.
 */
package com.selderix.acc.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.manager.clash.ClashManager
import com.selderix.acc.model.SelectServersCountryEntity
import com.selderix.acc.model.SubLinkLoadFailEvent
import com.selderix.acc.outside.util.withClashManager
import com.selderix.acc.outside.util.withProfile
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.data.PendingDao
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.FetchObserver
import com.library.base.DataStoreManager
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

class ClashViewModel: BaseViewModel(){

    private val fetchingFlag = MutableLiveData(false)
    /**
     * Starts as null; setConfig sets it to false once it finishes, whether or not the override
     * succeeded.
     */
    private val configResult = MutableLiveData<Boolean>(null)
    private val reloadingFlag = MutableLiveData<Boolean>(false)

    private val fetchSemaphore = Semaphore(10)
    private val serversLiveData = MediatorLiveData<List<SelectServersCountryEntity>>()
    /**
     * Holds a copy of "clash_update_time"; update reads the preference again before comparing, so
     * this field only caches it.
     */
    private var lastUpdateTime = 0L


    /**
     * Both flows call the same rebuild, so the published list follows whichever of servers or
     * speeds changed last.
     */
    init {
        viewModelScope.launch {
            ClashManager.serversEntityListState.collectLatest {
                updateServerDelays()
            }
        }
        viewModelScope.launch {
            ClashManager.speedListState.collectLatest {
                updateServerDelays()
            }
        }
        lastUpdateTime =  SPUtils.getInstance().getLong("clash_update_time",0L)
    }


    /**
     * Returns early when url is null or empty, or when it equals the stored "clash_link" and the
     * last load did not fail. Example: stored "a", url "a", flag false means skip; flag true means
     * fetch again. "subLinkLoadFail" defaults to true when absent, so the first call always
     * fetches.
     */
    suspend fun fetch(
        name: String,
        url: String?,
        fetchStatusCallback: (FetchStatus) -> Unit,
        failCallback: (String?) -> Unit,
    ) {
        try {
            if(url.isNullOrEmpty()){
                LogUtils.d("WWWW----url=$url")
                return
            }
            val clashUrl: String? =  SPUtils.getInstance().getString("clash_link", "")
            val subLinkLoadFail = SPUtils.getInstance().getBoolean("subLinkLoadFail", true)
            LogUtils.d("WWWW----url=$url")
            LogUtils.d("WWWW----clashUrl=$clashUrl")
            LogUtils.d("WWWW ----- loadFail:$subLinkLoadFail")
            if (clashUrl == url && clashUrl.isNotEmpty()&& !subLinkLoadFail) {
                return
            }

            val uuidStr :String = SPUtils.getInstance().getString("clash_uuid","")

            // A malformed stored string makes UUID.fromString throw, which the catch below treats
            // as a load failure.
            val uuid : UUID = if (uuidStr.isNotEmpty()) {
                UUID.fromString(uuidStr)
            } else {
                val createdUuid: UUID = withProfile {
                    create(Profile.Type.Url, name)
                }
                SPUtils.getInstance().put("clash_uuid",createdUuid.toString())
                createdUuid
            }
            LogUtils.d("WWWW -----uuidStr:$uuidStr     uuid:$uuid")

            withProfile {
                val queryByUUID = PendingDao().queryByUUID(uuid)
                LogUtils.d("WWWW -----PendingDao().queryByUUID(uuid):$queryByUUID")

                // The interval passed is 60 minutes, which is 3,600,000 ms.
                patch(
                    uuid,
                    name,
                    url,
                    TimeUnit.MINUTES.toMillis(60),
                )
                // Each status report starts a new coroutine in viewModelScope and switches to
                // Main, so callbacks stop once the ViewModel is cleared.
                coroutineScope {
                    commit(
                        uuid,
                        FetchObserver { status ->
                            viewModelScope.launch {
                                // Status updates are forwarded on the Dispatchers.Main dispatcher, not on
                                // the thread that reports them.
                                withContext(Dispatchers.Main) {
                                    LogUtils.d("WWWWW ---- action:${status.action}---max:${status.max}---progress:${status.progress}---args:${status.args.size}")
                                    fetchStatusCallback(status)

                                }
                            }
                        }
                    )
                }
            }

            // The profile list is queried only after release, and setActive receives the matching
            // entry from that list.
            withProfile { release(uuid) }
            val profiles = withProfile { queryAll() }
            // Only a profile whose UUID matches the stored one is passed to setActive; if none matches,
            // that step is skipped.
            val find = profiles.find { it.uuid == uuid }
            if (find != null) {
                withProfile { setActive(find) }
            }

            // The link is also stored in the catch block; there the failure flag is what makes the
            // next call retry it.
            SPUtils.getInstance().put("clash_link",url)
            for (profile in profiles) {
                LogUtils.d("WWWW----配置信息：profiles${profile.name}")
            }


        } catch (e: Exception) {
            if (!url.isNullOrEmpty()) {
                SPUtils.getInstance().put("clash_link", url)
            }
            LogUtils.e("WWWWW---加载出错了：$e")
            SPUtils.getInstance().put("subLinkLoadFail",true)

            EventBus.getDefault().post(SubLinkLoadFailEvent(true))
            withContext(Dispatchers.Main) {
                // If the exception has no message, the string template passes the text "null".
                failCallback("${e.message}")
            }
        }
    }


    /**
     * Reuses the stored UUID without calling the profile service; it creates and persists a
     * profile only when none is stored.
     */
    suspend fun importConfig(name: String, callback: ((UUID?) -> Unit)?) {
        val uuidStr: String = SPUtils.getInstance().getString("clash_uuid","")
        if (uuidStr.isNotEmpty()) {
            val uuid: UUID = UUID.fromString(uuidStr)
            callback?.invoke(uuid)
            return
        }
        val createdUuid = withProfile {
            create(Profile.Type.Url, name)
        }
        SPUtils.getInstance().put("clash_uuid", createdUuid.toString())
        callback?.invoke(createdUuid)
    }




    fun getServersLiveData(): MediatorLiveData<List<SelectServersCountryEntity>> {
        return serversLiveData
    }


    fun getConfigResult(): MutableLiveData<Boolean> {
        return configResult
    }

    fun getReloadingFlag(): MutableLiveData<Boolean> {
        return reloadingFlag
    }

    /**
     * Only starts the speed test; the list is rebuilt only when speedListState emits to the init
     * collectors.
     */
    fun reloadNodeDelay() {
        viewModelScope.launch(Dispatchers.IO) {
            ClashManager.testSpeed()
        }
    }

    /**
     * duration is in seconds, so the default of 300 gives 300,000 ms. Example: if the last update
     * was 200 s ago, the call is skipped. The stored timestamp is `now`, taken before the updates
     * run, while DataStore receives the time after the one-second delay.
     */
    fun update(duration: Long = 300) {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            val intervalMillis = TimeUnit.SECONDS.toMillis(duration)
            lastUpdateTime = SPUtils.getInstance().getLong("clash_update_time",0L)
            // When no timestamp is stored, the value 0 makes the difference larger than any normal
            // interval, so the first call runs.
            if (now - lastUpdateTime < intervalMillis) {
                // 距上次更新未超过间隔，跳过配置更新
                LogUtils.d("WWWW ---- 更新间隔不足5分钟，跳过")
                return@launch
            }

            LogUtils.d("WWWW ---- 更新配置成功 1}")

            val files = withProfile { queryAll() }
            for (profile in files) {
                // Profiles are updated one after another, with one withProfile call each.
                withProfile { update(profile.uuid) }
                LogUtils.d("WWWW ---- 更新配置成功 uuid：${profile.uuid}")
            }
            delay(1000L)
            LogUtils.d("WWWW ---- 更新配置成功 2 ${files.size}")
            lastUpdateTime = now
            SPUtils.getInstance().put("clash_update_time",lastUpdateTime)
            DataStoreManager.getInstance().updateClashUpdateByTime(System.currentTimeMillis())
        }



    }

    /**
     * The mode comes from "my_auto_mode": true (the default) selects Rule, false selects Global.
     * The Session override is read, only its mode is changed, and it is written back, so its other
     * fields stay as they were.
     */
    fun setConfig(
        shouldChangePoint: Boolean,
    ) {
        viewModelScope.launch {
            try {
                try {
                    val myAutoMode = SPUtils.getInstance().getBoolean("my_auto_mode",true)
                    val mode = if (myAutoMode) {
                        TunnelState.Mode.Rule
                    } else {
                        TunnelState.Mode.Global
                    }
                    withClashManager {
                        val session = queryOverride(Clash.OverrideSlot.Session)
                        session.mode = mode
                        setOverride(Clash.OverrideSlot.Session, session)
                    }
                } catch (e : Exception){
                    e.printStackTrace()
                    // Setting this flag makes the next fetch reload even an unchanged link.
                    SPUtils.getInstance().put("subLinkLoadFail",true)
                    LogUtils.e("WWWWWW ----- error:${e.message}")
                }
            } finally {
                // Runs after success or failure, so observers always get a result.
                configResult.value = false
            }
        }

    }


    /**
     * Each region is copied, and its delayStatus becomes the smallest latency among nodes whose
     * name maps to the same country as the region's remark. Regions with no matching node keep the
     * delayStatus they were copied with.
     */
    private fun updateServerDelays() {
        val regionList = ClashManager.serversEntityListState.value.map { region ->
            // 复制一份，避免改动状态中的原对象
            val copyEntity = region.copy()

            // Example: latencies 0, 120 and 80 rank as 65535, 120 and 80, so 80 is chosen. If
            // every match is 0, a 0 latency is still chosen and stored.
            val minDelay = ClashManager.speedListState.value
                .filter{
                    // 映射服务器国家和节点国家
                    ClashManager.getCountryByNodeName(it.proxyName) == ClashManager.getCountryByNodeName(copyEntity.remark)
                }
                .minByOrNull {
                    // 延迟为 0 的节点排在最后
                    if (it.latency == 0L) 65535L else it.latency
                }
            minDelay?.let {
                copyEntity.delayStatus = it.latency
            }
            copyEntity

        }
        // An empty list is not posted, so observers keep the previous regions.
        if (regionList.isNotEmpty()){
            serversLiveData.value = regionList
        }
    }






}
