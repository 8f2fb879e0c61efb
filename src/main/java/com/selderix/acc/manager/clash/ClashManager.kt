/*
 * Keeps the app-wide state of a Clash-core proxy client: node names, country or tag groups,
 * speed-test results and loading flags, each exposed as a read-only StateFlow over a private
 * MutableStateFlow. getCache restores these flows from JSON that getNodeAll and the speed test
 * write to SPUtils. getNodeAll fetches three node sets from NetRepository, groups them and marks
 * which groups are visible. fetchPatch resolves a subscription and a profile UUID, then patches,
 * commits and activates the Clash profile; update clears the cached clashJson folder and re-arms
 * fetchPatch when the subscription time changes. A callback on non-VPN networks records loss and
 * recovery so an update timestamp can be refreshed.
 */
package com.selderix.acc.manager.clash

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.MyApplication
import com.selderix.acc.R
import com.selderix.acc.manager.network.DomainManager
import com.selderix.acc.manager.network.NetRepository
import com.selderix.acc.model.MemBerProfileBean
import com.selderix.acc.model.MyServiceEntity
import com.selderix.acc.model.SelectServersCountryEntity
import com.selderix.acc.outside.util.withProfile
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.bridge.SpeedTestCallBack
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.model.GoProxy
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.FetchObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.library.base.BuildFlavor
import com.library.base.DataStoreManager
import com.tencent.mmkv.MMKV
import core.ConfigParser
import app.core.PreferenceStore
import app.core.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

object ClashManager {

    /**
     * Tag for the android Log calls in fetchPatch and testSpeedSingle.
     */
    val TAG = "ClashManager"

    // === 节点/测速相关状态 ===
    private val _guestList = MutableStateFlow<List<String>?>(mutableListOf())
    /**
     * Names of the guest nodes: the comment in the special flavor, otherwise the first tag. It is
     * null when the guest fetch has no body, and getNodeAll checks group names against it.
     */
    val guestList: StateFlow<List<String>?> = _guestList.asStateFlow()

    /**
     * Names of the nodes from the "8" fetch (comment or remarks, by flavor), used by getNodeAll to
     * set show and standardShow.
     */
    private val _normalList = MutableStateFlow<List<String>?>(mutableListOf())
    val normalList: StateFlow<List<String>?> = _normalList.asStateFlow()

    /**
     * Latency results. The speed-test callback appends to this list in place, and the final JSON
     * then replaces its contents; in-place changes keep the same list object, so the StateFlow
     * does not emit for them.
     */
    private val _speedListState = MutableStateFlow<ArrayList<GoProxy>>(arrayListOf())
    val speedListState: StateFlow<ArrayList<GoProxy>> = _speedListState.asStateFlow()

    /**
     * Grouped servers from getNodeAll. The first entry is the auto-select group, which has no
     * proxies.
     */
    private val _serversEntityListState = MutableStateFlow(listOf<SelectServersCountryEntity>())
    val serversEntityListState: StateFlow<List<SelectServersCountryEntity>> = _serversEntityListState.asStateFlow()

    /**
     * True while fetchPatch is running, including its 15 s delay, so a second call returns at
     * once.
     */
    private val _clashLoadingState = MutableStateFlow(false)
    val clashLoadingState: StateFlow<Boolean> = _clashLoadingState.asStateFlow()

    /**
     * Latest streamed speed-test result. After a run it is set to a GoProxy named with the
     * separator string and a delay of 0.
     */
    private val _clashTestSingleState = MutableStateFlow<GoProxy?>(null)
    val clashTestSingleState: StateFlow<GoProxy?> = _clashTestSingleState.asStateFlow()

    /**
     * All results streamed during the current run; cleared when a run starts.
     */
    private val _clashTestSingleListState = MutableStateFlow<ArrayList<GoProxy>>(arrayListOf())
    val clashTestSingleListState: StateFlow<ArrayList<GoProxy>> = _clashTestSingleListState.asStateFlow()

    /**
     * True during a speed-test run; it is reset in the catch and in the finally, so a failed run
     * cannot leave it set.
     */
    private val _speedTesting = MutableStateFlow(false)
    val speedTesting: StateFlow<Boolean> = _speedTesting.asStateFlow()

    /**
     * Member profile beans. In this file they are only restored from cache.
     */
    private val _memBerProfileBeanList = MutableStateFlow<ArrayList<MemBerProfileBean>>(arrayListOf())
    val memBerProfileBeanList: StateFlow<ArrayList<MemBerProfileBean>> = _memBerProfileBeanList.asStateFlow()

    var launch: Job? = null

    private var periodicLaunch: Job? = null

    /**
     * Matches only networks that are not VPNs, have internet and are not restricted, so the
     * callback follows the underlying connection and ignores any VPN tunnel, including this app's
     * own.
     */
    private val request = NetworkRequest.Builder().apply {
        addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
    }.build()

    /**
     * 从缓存恢复状态
     */
    fun getCache() {
        // Each key must match the one used when the value was written. The member profile key
        // below is only read in this file.
        val cachedListAllStr = SPUtils.getInstance().getString("clash_cache_guest_list", "")
        val cachedListNormalStr = SPUtils.getInstance().getString("clash_cache_normal_list", "")
        val testSpeedListStr = SPUtils.getInstance().getString("clash_cache_speed_list", "")
        val memBerProfileBeanListJson = SPUtils.getInstance().getString("clash_cache_memBer_profile_bean_ist", "")
        val serversEntityListStr = SPUtils.getInstance().getString("clash_cache_servers_entity_list", "")
        // One try covers all five entries, so a parse failure stops the restore at that entry;
        // entries restored before it keep their new values.
        try {
            if (!cachedListAllStr.isNullOrEmpty()) {
                val cachedListTypeToken = object : TypeToken<List<String>>() {}.type
                val cachedListAll: List<String>? = GsonUtils.fromJson(cachedListAllStr, cachedListTypeToken)
                // A null Gson result becomes an empty list rather than leaving the flow's old
                // value.
                _guestList.value = cachedListAll ?: emptyList()
            }
            if (!cachedListNormalStr.isNullOrEmpty()) {
                val cachedListTypeToken = object : TypeToken<List<String>>() {}.type
                val cachedListNormal: List<String>? = GsonUtils.fromJson(cachedListNormalStr, cachedListTypeToken)
                _normalList.value = cachedListNormal ?: emptyList()
            }
            if (!testSpeedListStr.isNullOrEmpty()) {
                val list: ArrayList<GoProxy> = GsonUtils.fromJson(
                    testSpeedListStr, object : TypeToken<ArrayList<GoProxy>>() {}.type
                )
                // The existing list is cleared and refilled rather than replaced, so the flow
                // keeps the same object.
                _speedListState.value.clear()
                _speedListState.value.addAll(list)
            }
            if (!memBerProfileBeanListJson.isNullOrEmpty()) {
                val list: ArrayList<MemBerProfileBean> = GsonUtils.fromJson(
                    memBerProfileBeanListJson, object : TypeToken<ArrayList<MemBerProfileBean>>() {}.type
                )
                // Same in-place refill as the speed list; the safe call is redundant because the
                // flow's type is non-null.
                _memBerProfileBeanList.value?.clear()
                _memBerProfileBeanList.value?.addAll(list)
            }
            if (!serversEntityListStr.isNullOrEmpty()) {
                val serversEntityListTypeToken = object : TypeToken<List<SelectServersCountryEntity>>() {}.type
                val serversEntityList: List<SelectServersCountryEntity>? =
                    GsonUtils.fromJson(serversEntityListStr, serversEntityListTypeToken)
                _serversEntityListState.value = serversEntityList ?: emptyList()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the text before the first '-' and keeps only CJK ideographs (Unified and Extension A);
     * e.g. "HK香港-01" gives head "HK香港" and then "香港". A null name gives "". split never returns an
     * empty list, so takeIf always passes.
     */
    fun getCountryByNodeName(nodeName: String?): String {
        val head = nodeName?.split("-")?.takeIf {
            it.isNotEmpty()
        }?.get(0)
        return head?.filter { it in '\u4E00'..'\u9FFF' || it in '\u3400'..'\u4DBF' } ?: ""
    }

    /**
     * 获取节点列表
     */
    suspend fun getNodeAll() {

        // The order is guest, then "8", then "9". groupBy keeps keys in the order they are first
        // seen, so this order sets the group order.
        val resolveProxyList = mutableListOf<MemBerProfileBean>()

        UserSession.getMemberLevel()

        // The three fetches run one after another with the cached token. A fetch whose body is
        // null adds nothing to the merged list.
        val subLinkAllNode9 = NetRepository.INSTANCE
            .getGoodsNodeList(MyApplication.application.cachedToken, "9")

        val subLinkAllNode8 = NetRepository.INSTANCE
            .getGoodsNodeList(MyApplication.application.cachedToken, "8")


        val guestNodes = NetRepository.INSTANCE
            .getGoodsNodeList(MyApplication.application.cachedToken, "16")


        guestNodes.body()?.data?.let { resolveProxyList.addAll(it) }
        subLinkAllNode8.body()?.data?.let { resolveProxyList.addAll(it) }
        subLinkAllNode9.body()?.data?.let { resolveProxyList.addAll(it) }

        val toList = mutableListOf<SelectServersCountryEntity>()


        // Special flavor: one group per country taken from each node's comment. Nodes whose
        // comment has no CJK characters share the "" group.
        if (BuildFlavor.isSpecialFlavor()) {

            val groupedByCountry = resolveProxyList.groupBy { proxy ->
                //提取国家级别
                getCountryByNodeName(proxy.comment)
            }

            val map=groupedByCountry.map { (country, servers) ->
                SelectServersCountryEntity().apply {
                    // The name equals the group key because every server in the group produced
                    // that key. The remark is the first server's full comment.
                    this.name = getCountryByNodeName(servers[0].comment)
                    this.remark = servers[0].comment
                    this.proxys = servers.toMutableList()

                }
            }

            toList.addAll(map)

        } else {

            // Other flavors: a node appears in every group named by its comma-split tags. For
            // example, tags "香港, 日本" put node p into both the 香港 and 日本 groups. Nodes with empty
            // tags and blank tag pieces are skipped, and only ASCII commas split here.
            toList.addAll(resolveProxyList
                .filter { it.tags.isNotEmpty() }
                .flatMap { proxy ->
                    proxy.tags
                        .split(',')
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .map { tag -> tag to proxy }
                }
                .groupBy { (tag, _) -> tag }
                .map { (tag, list) ->
                    SelectServersCountryEntity().apply {
                        this.name = tag
                        this.remark = tag
                        this.proxys = list.map { it.second }.toMutableList()
                    }
                })

        }

        // The auto-select entry is recognised later by this exact name, so both literals must stay
        // equal.
        val entity0 = SelectServersCountryEntity().apply {
            name="自动匹配最快网络"
            remark="自动匹配最快网络"

        }
        // Inserted at index 0 so it is always the first group.
        toList.add(0, entity0)

        // In non-special flavors, full-width commas are converted before the first tag is taken,
        // so a guest name can equal a tag group name in the visibility check.
        val guestList = guestNodes.body()?.data?.map {
            if (BuildFlavor.isSpecialFlavor()){
                it.comment
            }else{
                it.tags.replace("，",",").split(",").get(0)
            }
        }

        _guestList.value = guestList
        SPUtils.getInstance().put("clash_cache_guest_list",GsonUtils.toJson(_guestList.value))
        LogUtils.d(" clash------list- _guestList.value：" + _guestList.value      ?.joinToString(    "|"       ))



        // In non-special flavors this uses remarks, not tags, and the visibility check compares
        // proxy.remarks against it. A missing body gives an empty list.
        val hList = subLinkAllNode8.body()?.data?.map { if (BuildFlavor.isSpecialFlavor()){it.comment}else {it.remarks} } ?: mutableListOf<String>()

        _normalList.value = hList
        SPUtils.getInstance().put("clash_cache_normal_list",GsonUtils.toJson(_normalList.value))
        LogUtils.d(" clash------list hList" + BuildFlavor.isSpecialFlavor()+"  " + normalList.value?.joinToString(    "|"       ))

        LogUtils.d(" clash------list toList " + toList.joinToString("|"))

        toList.forEach {
            LogUtils.d(" clash------list toList " + GsonUtils.toJson(it))
        }


        // map returns the same objects, so setting show and standardShow mutates the entries of
        // toList, which is what gets published and cached below.
        val mutableServersEntityList = toList.map { it ->
            if (it.name != "自动匹配最快网络") {
                // A group is shown to everyone when its name is a guest node name.
                if (_guestList.value?.contains(it.name) == true) {
                    //包含游客匹配
                    it.show = true
                } else {
                    //不包含

                    if (UserSession.userInfo?.member_level == 2) {
                        it.show = true
                    } else if (UserSession.userInfo?.member_level == 0) {

                        // member_level 0: the group stays hidden, and standardShow is true if any
                        // of its proxies is in normalList.
                        it.standardShow = it.proxys?.find { proxy ->
                            normalList.value?.contains(if (BuildFlavor.isSpecialFlavor()){proxy.comment}else proxy.remarks) == true
                        } != null
                        it.show = false

                    } else {

                        // Any other level, including a null userInfo: show and standardShow are
                        // both true only if some proxy is in normalList. For example, proxies with
                        // remarks [a, b] and normalList [b] give true.
                        it.show = it.proxys?.find { proxy ->
                            normalList.value?.contains(if (BuildFlavor.isSpecialFlavor()){proxy.comment}else proxy.remarks) == true
                        } != null
                        it.standardShow = it.show
                    }
                }
            } else {
                it.show = true
            }
            it
        }



        // The result is published to the flow, cached for getCache and passed to DataStoreManager
        // as JSON.
        _serversEntityListState.value = toList
        SPUtils.getInstance().put("clash_cache_servers_entity_list",GsonUtils.toJson(toList))
        DataStoreManager.getInstance().updateClashAllNodes(GsonUtils.toJson(toList))
    }

    /**
     * Falls back in order: the "optimal_line" config, then "clash_node_marks", then the "remarks"
     * field of the server selected in MMKV.
     */
    fun getRemarks(): String {

        var remarks = UserSession.getStringConfig("optimal_line")

        if (TextUtils.isEmpty(remarks)) {
            // 读取节点备注
            remarks =
                UserSession.getStringConfig("clash_node_marks")
            if (TextUtils.isEmpty(remarks)) {
                try {

                    // The mode must match how the store is opened elsewhere.
                    val kv = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)

                    val selectedServer = kv.decodeString("SELECTED_SERVER")

                    // A missing selection is passed to ConfigParser as an empty string. Any
                    // exception in this step leaves remarks as it was after the config lookups.
                    val config = ConfigParser.parse(MyApplication.application, selectedServer ?: "")

                    // The remarks field is read only when the parser produced JSON text.
                    if (!TextUtils.isEmpty(config.json)) {
                        val v2rayConfig = JSONObject(config.json)
                        remarks = v2rayConfig.optString("remarks")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return remarks
    }

    /**
     * netLost is cleared before registering, so a loss from an earlier session cannot trigger a
     * timestamp update on the first onAvailable.
     */
    fun registerNetworkCallback() {
        netLost = false
        val systemService =
            MyApplication.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        systemService.registerNetworkCallback(request, callback)
        VpnProxyMonitorManager.startMonitoring()
    }

    /**
     * unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
     * registered; the try absorbs that so the VPN monitor is still stopped.
     */
    fun unregisterNetworkCallback() {
        val systemService =
            MyApplication.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            systemService.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VpnProxyMonitorManager.stopMonitoring()
    }

    // 用于跟踪网络状态的标志位
    var netLost: Boolean = false

    /**
     * netLost is shared by registerNetworkCallback and this callback. onAvailable writes the
     * update time only after an onLost, so it runs once per loss-and-recovery and not for a first
     * connection.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // The DataStore write runs on the application scope because the callback thread must not
        // wait on it.
        override fun onAvailable(network: Network) {
            // 当网络恢复时，检查之前是否丢失了网络
            if (netLost) {
                // 网络恢复后，将更新时间设置为当前时间
                MyApplication.application.scope.launch {
                    DataStoreManager.getInstance().updateClashUpdateByTime(System.currentTimeMillis())
                }

            }
            // 更新网络状态标志位
            netLost = false
        }

        // Only sets the flag; the reaction happens on the next onAvailable.
        override fun onLost(network: Network) {
            // 当网络丢失时，设置标志位
            netLost = true
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {}
    }


    /**
     * Deletes dir and its contents depth-first and stops at the first failure, leaving the
     * remaining entries in place. A non-directory returns false, and if listFiles is null,
     * dir.delete() alone decides the result.
     */
    private fun deleteDirectory(dir: File): Boolean {
        if (!dir.isDirectory) {
            return false
        }

        // 删除目录下的所有文件和子目录
        dir.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                // 递归删除子目录
                if (!deleteDirectory(file)) {
                    // The failure is passed straight up, so a parent directory is not attempted
                    // after a child fails.
                    return false
                }
            } else {
                // 删除文件
                if (!file.delete()) {
                    return false
                }
            }
        }

        // 删除当前目录
        return dir.delete()
    }


    /**
     * Runs one native speed test against defaultUrl, or against the cached "clash_link" when it is
     * null. Results stream through the callback, and the final JSON then replaces speedListState
     * and is cached for getCache.
     */
    private suspend fun testSpeedWithoutScope(defaultUrl: String?=null) {


            try {

                LogUtils.d(" clash------ " + "nativeTestSpeed:_speedTesting.value" + _speedTesting.value)

                // 重置测速状态
                _speedTesting.value = true
                // Per-run state is reset before the native call, so collectors see only this run's
                // results.
                _clashTestSingleListState.value.clear()
                _clashTestSingleState.value = null
                // 执行原生测速
                val defaultList: MutableList<GoProxy> = mutableListOf()

                // The native call returns the full result JSON and also reports each proxy through
                // onResult while it runs.
                val proxyJson = Clash.testSpeed(
                    defaultUrl ?: SPUtils.getInstance().getString("clash_link", ""),
                    "${MyApplication.application.cacheDir.absolutePath}/clashJson",
                    object : SpeedTestCallBack {
                        override fun onResult(result: String?) {
                            result?.let {
                                // Each streamed line has the form "name##**##delay"; for example,
                                // "node-A##**##120" becomes GoProxy("node-A", 120). Lines without
                                // the separator are ignored.
                                if (it.contains("##**##")) {
                                    val split = it.split("##**##")
                                    val goProxy = GoProxy(
                                        split[0],
                                        split[1].toLong()
                                    )
                                    defaultList.add(goProxy)
                                    _clashTestSingleState.value = goProxy
                                    _clashTestSingleListState.value.add(goProxy)
                                    // Streamed results are also appended to the speed list; they
                                    // are discarded when a non-empty final JSON replaces the list.
                                    _speedListState.value.add(goProxy)
                                }
                            }
                        }
                    }
                )

                // 转换数组
                if (proxyJson.isNotEmpty()) {
                    // Gson with a TypeToken is needed so the JSON array becomes GoProxy objects
                    // rather than maps.
                    val listType = object : TypeToken<List<GoProxy>>() {}.type
                    val fromJson = Gson().fromJson<List<GoProxy>>(proxyJson, listType)
                    _speedListState.value.clear()
                    _speedListState.value.addAll(fromJson)
                    SPUtils.getInstance().put("clash_cache_speed_list", proxyJson)
                } else {
                    // Assigning a new empty list, unlike clearing, gives the flow a new object.
                    _speedListState.value = arrayListOf()
                }
                // Set after all streamed results, so it is the last value of the single-result
                // flow.
                _clashTestSingleState.value = GoProxy("##**##",0)

                LogUtils.d(" clash------ " + "nativeTestSpeed:_speedListState.value1" + _speedListState.value)

                _speedTesting.value = false

            } catch (e: Exception) {
                _speedTesting.value = false
                e.printStackTrace()
            } finally {
                LogUtils.d(" clash------ " + "nativeTestSpeed:_speedTesting.value3" + _speedTesting.value)
                // Cleared in finally as well, so the flag ends false whether or not the body
                // threw.
                _speedTesting.value = false
            }
        }


    /**
     * Launches on the application scope and returns without waiting for the launched block.
     */
    suspend fun testSpeed(defaultUrl: String?=null) {
        MyApplication.application.scope.launch {

            // 正在测速时直接返回
            if (_speedTesting.value) {
                return@launch
            }
        }
    }


    /**
     * Empties folder but keeps it. Null, missing or non-directory input returns false. Unlike
     * deleteDirectory, it goes on after a failure and returns true only if every entry was
     * removed; for example, 3 files with 1 undeletable gives false with 2 removed.
     */
    fun clearFolder(folder: File?): Boolean {
        // 检查 folder 是否为 null 或者不存在
        if (folder == null || !folder.exists()) {
            return false
        }

        // 检查是否为目录
        if (!folder.isDirectory) {
            return false
        }

        // 列出目录内容并删除
        val files = folder.listFiles()
        if (files == null) {
            return true // 无法列出目录内容时按已清空处理
        }

        // Collects failures instead of stopping, so one locked entry does not stop the others from
        // being removed.
        var allDeleted = true
        for (file in files) {
            if (file.isDirectory) {
                // 递归删除子目录
                if (!deleteDirectory(file)) {
                    allDeleted = false
                }
            } else {
                // 删除文件
                if (!file.delete()) {
                    allDeleted = false
                }
            }
        }

        return allDeleted
    }

    /**
     * 拉取并更新订阅配置
     */
    suspend fun fetchPatch(afterPay: Boolean? = true, callBack: (() -> Unit)? = null) {

        // Runs only when not already loading. A stored subLinkLoadFail of false means the profile
        // was fetched before, so callBack runs and nothing is fetched; the default of true lets a
        // first call proceed. callBack is invoked only on that early return.
        if (clashLoadingState.value) {
            Log.d(TAG, "WWWWW ---_clashLoadingState:${_clashLoadingState.value}")
            return
        }
        if (!SPUtils.getInstance().getBoolean("subLinkLoadFail", true)) {
            callBack?.invoke()
            return
        }
        try {
            // The flag is set before the 15 s wait, so calls made during the wait return at the
            // first check.
            _clashLoadingState.value = true
            // 1000 * 15 ms is a 15 s wait.
            delay(1000 * 15)

            // The profile calls below (queryAll, patch, commit, setActive) run on the receiver of
            // this block.
            withProfile {

                // The saved profile UUID is reused; only when none is stored are all profiles
                // deleted and one new URL profile created.
                val uuidString = SPUtils.getInstance().getString("clash_uuid", "")
                val uuid =
                    if (uuidString.isEmpty()) { // 1. 清空所有配置
                        val uuid = withProfile {
                            queryAll().forEach {
                                delete(it.uuid)
                            }
                            // 2. 创建新配置
                            return@withProfile create(
                                Profile.Type.Url,
                                ContextCompat.getString(MyApplication.application, R.string.profile_name)
                            )
                        }

                        // The new UUID is stored so later calls reuse this profile instead of
                        // recreating it.
                        SPUtils.getInstance().put("clash_uuid", uuid.toString())
                        uuid
                    } else {
                        // A malformed stored value throws IllegalArgumentException here, which the
                        // outer catch handles.
                        UUID.fromString(uuidString)
                    }


                Log.d(TAG, "WWWWW ---$uuid")
                val original =
                    withProfile { queryByUUID(uuid) }

                Log.d(TAG, "WWWWW ---$original")

                // The stored value is a subscription uuid, not a full URL; buildSubscriptionUrl
                // turns it into the URL further down.
                var url = SPUtils.getInstance().getString("clash_link_uuid", "")

                // The service list is fetched only when no subscription uuid is cached. If that
                // fetch fails, url stays empty and the code goes on with it.
                if (url == "") {
                    try {
                        val responseAll = NetRepository.INSTANCE
                            .getCusServiceList(
                                MyApplication.application.authToken
                            )
                        if (responseAll.isSuccessful) {
                            val body = responseAll.body()
                            if (body?.code == 0) {

                                // The whole service list is saved as JSON under "all_goods" in
                                // PreferenceStore.
                                PreferenceStore
                                    .putString(
                                        MyApplication.application,
                                        "all_goods",
                                        GsonUtils.toJson(
                                            body.data
                                        )
                                    )

                                val list: List<MyServiceEntity> =
                                    body.data ?: emptyList()

                                // The first service's id is stored as "subscribId", whether or not
                                // that service is active.
                                list.firstOrNull()?.let {
                                    SPUtils.getInstance()
                                        .put("subscribId", it.id.toString())
                                }

                                try {
                                    if (list.isNotEmpty()) {

                                        // 遍历服务列表
                                        list.forEach { item ->
                                            // 检查订阅与服务状态，过滤掉非激活状态的订阅链接
                                            var subUrl: String? = null
                                            // subUrl is used only to check that sub_uuid was
                                            // present before storing it.
                                            if (item?.sub_uuid != null) {

                                                subUrl =
                                                    UserSession.buildSubscriptionUrl(item.sub_uuid!!)


                                            }
                                            // Every active item overwrites url and the stored
                                            // uuid, so the last item with both statuses true and a
                                            // sub_uuid wins.
                                            if (item.sub_status && item.service_status) {
                                                // 记录服务详细信息
                                                LogUtils.d(
                                                    "clash-----------",
                                                    "sub_uuid---1-----: " + item.sub_uuid
                                                )

                                                if (subUrl != null) {
                                                    Log.d(
                                                        TAG,
                                                        "sub_url--------1: $subUrl  ${item.sub_status}  ${item.service_status}",
                                                    )


                                                    url = item.sub_uuid

                                                    // 存储订阅 uuid
                                                    SPUtils.getInstance().put(
                                                        "clash_link_uuid",
                                                        item.sub_uuid
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                // The URL is built from the cached or chosen uuid.
                val strUrl = UserSession.buildSubscriptionUrl(url)
                Log.d(TAG, "WWWWW ---url：" + strUrl)


                // Sets the profile's name, source URL and an auto-update interval of 60 minutes,
                // which is 3,600,000 ms.
                patch(
                    uuid,
                    ContextCompat.getString(MyApplication.application, R.string.profile_name),
                    strUrl,
                    TimeUnit.MINUTES.toMillis(60)
                )

                // coroutineScope waits for the logging coroutines the observer launches before the
                // profile is activated.
                coroutineScope {
                    commit(uuid, FetchObserver { status ->
                        launch {
                            Log.d(TAG, "WWWWW ---- action:" + status.action + "---max:" + status.max + "---progress:" + status.progress + "---args:" + status.args.size)
                            // Success is read as progress equal to max in the Verifying action
                            // with no args. Both branches only log; the stored flags are set after
                            // commit returns.
                            if (status.max == status.progress && status.action==FetchStatus.Action.Verifying && status.args.isEmpty()) {
                                Log.d(TAG, "WWWWW ---- action:" + status.action + "---max:" + status.max + "---progress:" + status.progress + "---args:" + status.args.size)
                                Log.d(TAG, "WWWWW ---下载完成")
                            } else {
                                Log.d(TAG, "WWWWW ---下载失败")
                                Log.d(TAG, "WWWWW ---- action:" + status.action + "---max:" + status.max + "---progress:" + status.progress + "---args:" + status.args.size + " subLinkLoadFail = true")

                            }
                        }

                    })
                }



                // The profile is looked up again after commit and activated only if its UUID is
                // found.
                val profiles = queryAll()
                Log.d(TAG, "WWWW----配置信息：" + "profiles" + profiles.joinToString(" "))
                Log.d(TAG, "WWWW----配置信息：" + "prof" + uuid)

                // 查找该 UUID 对应的配置
                val prof = profiles.firstOrNull { it.uuid == uuid }

                if (prof != null){
                    setActive(prof)
                    Log.d(TAG, "WWWW----配置选择成功：" + "prof" + prof)
                }
                delay(500)


                // With subLinkLoadFail false, later calls take the early return until update()
                // sets it true again. The update time records this fetch.
                SPUtils.getInstance().put("subLinkLoadFail", false)
                SPUtils.getInstance().put("clash_update_time", System.currentTimeMillis())
                delay(500)

            }
        } catch (e: Exception) {
            // Any failure (network, UUID parse or profile call) sets subLinkLoadFail to true so
            // the next call fetches again, and the app moves on to the next API domain.
            e.printStackTrace()
            SPUtils.getInstance().put("subLinkLoadFail", true)
            try { DomainManager.switchToNextDomain() } catch (e: Exception) {

                e.printStackTrace()
            }
        } finally {
            // Always cleared, so a failure cannot block later calls.
            _clashLoadingState.value = false
        }
    }

    /**
     * Tests one proxy by id against the cached "clash_link" and the same clashJson cache directory
     * as the full test, and returns the native result.
     */
    suspend fun testSpeedSingle(currentProxyId: String): Boolean {

         val proxyJsonResult = Clash.testSpeedSingle(
                 SPUtils.getInstance().getString("clash_link", ""),
            "${MyApplication.application.cacheDir.absolutePath}/clashJson",
            currentProxyId,
        )
        Log.d(TAG, "clash------测速${currentProxyId} 结果${proxyJsonResult}")
        return proxyJsonResult

    }

    /**
     * 订阅更新时间变化时清理缓存配置
     */
    fun update(updateTime: Long) {
        // A stored value of 0 means no time was recorded. A newer time clears the cache and sets
        // subLinkLoadFail to true, so fetchPatch fetches again. Any differing time then clears and
        // stores again, compared against the value read here. For example, stored 100 and new 200
        // takes both branches; stored 0 and new 100 takes only the second, which does not set the
        // flag.
        val clash_link_update_time = SPUtils.getInstance().getLong("clash_link_update_time", 0)
        if (clash_link_update_time != 0L && updateTime > clash_link_update_time) {
            clearFolder(File("${MyApplication.application.cacheDir.absolutePath}/clashJson"))

            SPUtils.getInstance().put("clash_link_update_time", updateTime)
            SPUtils.getInstance().put("subLinkLoadFail", true)

        }
        if (updateTime != clash_link_update_time) {
            clearFolder(File("${MyApplication.application.cacheDir.absolutePath}/clashJson"))
            SPUtils.getInstance().put("clash_link_update_time", updateTime)
            MyApplication.application.scope.launch {

            }
        }
    }
}
