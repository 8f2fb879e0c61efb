/*
 * Keeps the Clash core's proxy mode and selected node in step with values held in
 * DataStoreManager, and picks a new node when they change. setDefault starts three flow observers
 * (mode, tag, update time) and then a loop that runs checkNode every five minutes. Mode changes go
 * through changeMode; every other trigger ends in changeNode. changeNode filters the first proxy
 * group, narrows it to the stored tag's servers if a tag is set, sorts by delay and picks at
 * random among up to five. localMode, localTag, nodeName and updateByTime hold the last applied
 * values, so observers and checks can tell real changes from echoes of their own writes.
 */
package com.github.kr328.clash.service.util

import com.blankj.utilcode.util.GsonUtils
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.google.gson.reflect.TypeToken
import com.library.base.AppGlobals
import com.library.base.DataStoreManager
import com.library.base.data.SelectServersCountryEntity
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import toast.SToast

class ClashUtils {
    //数据存储
    private val dataStore: DataStoreManager = DataStoreManager.getInstance()

    //本地标签
    var localTag: String = "-1"

    //本地模式
    var localMode: String = "-1"

    //本地节点
    var nodeName: String = ""
        /**
         * Only changeNode assigns this, after it patches the selector; checkNode compares it with
         * the core's current selection.
         */
        private set

    //更新时间
    var updateByTime: Long = -1

    //最大并发数
    private val semaphore = Semaphore(10)
    /**
     * 全局/规则模式改变
     */
    suspend fun changeMode(scope: CoroutineScope) {
        // An empty stored mode counts as "Rule"; any other value that is not exactly "Rule"
        // selects Global.
        val mode = dataStore.clashMode.first().ifEmpty { "Rule" }
        val clashMode = if (mode == "Rule") {
            TunnelState.Mode.Rule
        } else {
            TunnelState.Mode.Global
        }
        // Reads the session override, changes only its mode and writes it back, so other session
        // settings are kept; the change is then announced to the application.
        val override = Clash.queryOverride(Clash.OverrideSlot.Session)
        override.mode = clashMode
        Clash.patchOverride(Clash.OverrideSlot.Session, override)
        delay(200L)
        notifyOverrideChanged(AppGlobals.getApplication())
        delay(200L)
        // Launched in the given scope, so changeMode returns without waiting for it. It reapplies
        // the current nodeName to the selector that belongs to the new mode.
        scope.launch {
            Clash.patchSelector(if (mode == "Rule") "QIANLI" else "GLOBAL", nodeName)
        }
        // localMode is set before the store is updated, so when observerClashMode receives this
        // same value it sees no difference and does not call changeMode again.
        localMode = clashMode.name
        dataStore.updateClashMode(clashMode.name)
    }

    /**
     *  恢复更新了重新选择节点
     */
    suspend fun changeNode(isMode: Boolean = false) {
        val mode = dataStore.clashMode.first().ifEmpty { "Rule" }
        val clashMode = if (mode == "Rule") {
            TunnelState.Mode.Rule
        } else {
            TunnelState.Mode.Global
        }
        // With isMode, the stored mode is pushed to the session override as in changeMode, but
        // without reapplying the selector.
        if (isMode) {
            val override = Clash.queryOverride(Clash.OverrideSlot.Session)
            override.mode = clashMode
            delay(200L)
            Clash.patchOverride(Clash.OverrideSlot.Session, override)
            notifyOverrideChanged(AppGlobals.getApplication())
            delay(200L)
            localMode = clashMode.name
            dataStore.updateClashMode(clashMode.name)
        }
        SToast.showToast("WWWWWW ----- randomOrNullnodeNames:")
        val names = Clash.queryGroupNames(false) //获取分组名称
        val nodes = semaphore.withPermit { Clash.queryGroup(names.first(), ProxySort.Default) }
        // An empty group returns before any selector change, so the current node stays.
        if (nodes.proxies.isEmpty()) return
        val selectableNodes = nodes.proxies.filter { proxy ->
            !proxy.name.contains("重置时间") && !proxy.name.contains("剩余流量") &&
                    !proxy.name.contains("到期时间") && !proxy.name.startsWith(
                "DIRECT",
                ignoreCase = true
            ) && !proxy.name.startsWith("REJECT", ignoreCase = true)
                    && !proxy.name.contains("Shadowsocks")
        }
        if (selectableNodes.isEmpty()) return
        //最近网络选择的节点
        var clashNode = dataStore.clashNode.first()
        // The tag names a server group; localTag is synced here so observerClashTag does not treat
        // the stored tag as a new change.
        var remarks = dataStore.clashTag.first()
        localTag = remarks
        SToast.showToast("WWWWWW ----- randomOrNullnodeNames:${clashNode} remarks:${remarks}")
        SToast.e(
            "WWWWWW ----- randomOrNullnodeNames.none { it.delay != 65535 }:${
                selectableNodes.none { it.delay != 65535 }
            }"
        )
        //判断节点是否存在，不存在则清空节点和标签
        if (clashNode != "") {
            // A stored node that is no longer among the selectable proxies is forgotten, and its
            // tag is dropped with it.
            if (selectableNodes.none { proxy -> proxy.name == clashNode }) {
                clashNode = ""
                remarks = ""
            }
        }
        var groupList = listOf<String>()
        // An empty tag and the two listed special tags mean "no group", so every selectable node
        // is a candidate.
        if (remarks != "" && remarks != "未选择" && remarks != "自动匹配最快网络") {
            //获取指定分组下的所有节点
            val allNodes = dataStore.clashAllNodes.first()
            val type: Type = object : TypeToken<List<SelectServersCountryEntity>>() {}.type
            try {
                val countries: List<SelectServersCountryEntity> =
                    GsonUtils.fromJson<List<SelectServersCountryEntity>>(allNodes, type) ?: listOf()
                // Takes the first country whose name equals the tag and keeps its non-empty
                // remarks. If no country matches, the index throws, the catch leaves groupList
                // empty, and the check below drops the tag.
                groupList =
                    countries.filter { it.name == remarks }[0].proxys?.filter { !it.remarks.isNullOrEmpty() }
                        ?.map { it.remarks ?: "" }
                        ?: listOf()
                SToast.e(
                    "WWWWWW ----- randomOrNulldefault: groupListTag${
                        countries.filter { it.name == remarks }[0].name
                    }"
                )
                SToast.e(
                    "WWWWWW ----- randomOrNulldefault: groupList${
                        groupList.joinToString(
                            separator = "  "
                        )
                    }"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                SToast.e(
                    "WWWWWW ----- randomOrNulldefault:clashAllNodes erroe${
                        e.message
                    }"
                )
            }
        }

        // A tag that yields no group members falls back to choosing among all nodes.
        if (groupList.isEmpty()) {
            clashNode = ""
            remarks = ""
        }
        // With a tag, candidates are the group's members in ascending delay. Without one, nodes
        // whose delay is not 65535 are sorted and the current node is left out. If every node has
        // delay 65535, all of them are sorted instead, still without the current node.
        var selectNodes = if (remarks != "" && remarks != "未选择" && remarks != "自动匹配最快网络") {
            selectableNodes.filter { groupList.contains(it.name) }.sortedWith(ProxyDelaySelectComparator())
        } else {
            //比较所有节点的延迟
            if (selectableNodes.any { it.delay != 65535 }) {
                selectableNodes.sortedWith(ProxyDelayComparator()).filter { it.delay != 65535 }
                    .filter { it.name != clashNode }
            } else {
                //所有节点都超时时按延迟排序取一个
                selectableNodes.sortedWith(ProxyDelayFallbackComparator()).filter { it.name != clashNode }
            }
        }
        if (remarks != "" && remarks != "未选择" && remarks != "自动匹配最快网络") {
            SToast.e(
                "WWWWWW ----- randomOrNulldefault:${
                    selectNodes.joinToString(separator = "  ")
                }"
            )
            // The current node is removed only when another candidate remains, so a group with one
            // member keeps it.
            if (selectNodes.size > 1) {
                selectNodes = selectNodes.filter { it.name != clashNode }
            }
        }

        // Only the five lowest-delay candidates remain. For example, with delays 30, 40, 50, 60,
        // 70 and 80, the node at 80 is dropped and one of the other five is picked at random.
        if (selectNodes.size > 5) {
            selectNodes = selectNodes.take(5)
        }
        SToast.e(
            "WWWWWW ----- randomOrNullnodemap:${
                selectNodes.joinToString(
                    separator = "   "
                )
            }"
        )
        // If no candidate remains, the selector and the stored node are left as they are.
        val node = selectNodes.randomOrNull()?.name ?: return
        SToast.e("WWWWWW ----- randomOrNullnodemap: nodeName${node}")
        val modeType = if (mode == "Rule") {
            "QIANLI"
        } else {
            "GLOBAL"
        }
        // The selector is chosen by mode as in changeMode; the node is stored and then cached in
        // nodeName.
        Clash.patchSelector(modeType, node)
        dataStore.updateClashNode(node)
        nodeName = node
    }

    /**
     * 检查节点是否正在使用
     */
    suspend fun checkNode(scope: CoroutineScope) {
        // The mode can be null; the safe call keeps a null mode from counting as a mismatch.
        val clashMode = Clash.queryOverride(Clash.OverrideSlot.Session).mode //当前模式
        val names = Clash.queryGroupNames(false) //获取分组名称
        if (names.isEmpty()) return
        var nowNode: String = ""
        semaphore.withPermit {
            // The first group's current selection is what is compared with nodeName below.
            nowNode = Clash.queryGroup(names.first(), ProxySort.Default).now
        }
        names.forEach {
            val nodes1 = semaphore.withPermit {
                Clash.queryGroup(it, ProxySort.Default)
            }
            SToast.e("WWWWWW ----- randomOrNullnodemap: nodes1:$it ${nodes1.proxies.joinToString(",")}")
            SToast.e("WWWWWW ----- randomOrNullnodemap: nodes1.now:${nodes1.now}")
        }
        SToast.e("WWWWWW ----- randomOrNullnodemap: names:${names.joinToString(",")}")
        SToast.e("WWWWWW ----- randomOrNullnodemap: filterNot:${names.first()} localMode:${localMode}")
        SToast.e("WWWWWW ----- randomOrNullnodemap: TunnelState.Mode.Rule:${TunnelState.Mode.Rule}")
        SToast.e("WWWWWW ----- randomOrNullnodemap: TunnelState.Mode.Global:${TunnelState.Mode.Global}")
        SToast.e(
            "WWWWWW ----- randomOrNullnodemap: queryTunnelState:${clashMode?.name} now:${nowNode}",
        )
        // && binds tighter than ||. A node change happens when the core's mode name differs from
        // localMode, or whenever the core's selection differs from nodeName. Because nodeName
        // starts empty, the first check changes the node if anything is selected.
        if (clashMode?.name != null && clashMode.name != localMode || nowNode != nodeName) {
            changeNode()
        }
    }

    /**
     * 监听模式变化
     */
    suspend fun observerClashMode(scope: CoroutineScope) {
        // collectLatest cancels the handling of the previous value when a new one arrives, so only
        // the latest mode is applied. Empty values are ignored.
        dataStore.clashMode.collectLatest { clashMode ->
            SToast.e("WWWWWW ----- randomOrNullnodemap: clashMode:$clashMode localMode:$localMode")
            if (localMode != clashMode && clashMode.isNotEmpty()) {
                localMode = clashMode
                changeMode(scope)
            }
        }
    }

    /**
     * 监听标签变化
     */
    suspend fun observerClashTag(scope: CoroutineScope) {
        dataStore.clashTag.collectLatest { clashTag ->
            SToast.e("WWWWWW ----- randomOrNullnodemap: clashTag:$clashTag  localTag:$localTag ")
            // Every tag different from the last one seen triggers a new pick. The starting value
            // "-1" makes the first emission count unless it is "-1" itself.
            if (localTag != clashTag) {
                localTag = clashTag
                changeNode()
            }
        }
    }

    /**
     * 监听更新时间变化
     */
    suspend fun observerClashUpdateByTime(scope: CoroutineScope) {
        dataStore.clashUpdateByTime.collectLatest { time ->
            SToast.e("WWWWWW ----- randomOrNullnodemap: clashUpdateByTime:$time localUpdateByTime$updateByTime")
            // -1 marks "nothing seen yet": the first emission is only recorded. Later, only a
            // strictly larger time triggers changeNode. For example, 100 is recorded, then 150
            // re-picks, and a later 120 is ignored.
            if (updateByTime < time && updateByTime != -1L) {
                updateByTime = time
                changeNode()
            } else if (updateByTime == -1L) {
                updateByTime = time
            }
        }
    }

    /**
     * 默认规则和节点，启动各项监听并在延迟后开始定时检查
     */
    suspend fun setDefault(scope: CoroutineScope) {
        // setDefault returns at once. After 200 ms the three observers run in their own
        // coroutines, and the periodic check starts 5 seconds later.
        scope.launch {
            delay(200L)
            scope.launch {
                observerClashTag(scope)
            }
            scope.launch {
                observerClashMode(scope)
            }
            scope.launch {
                observerClashUpdateByTime(scope)
            }
            delay(5000L)
            startTask(scope)
        }
    }

    /**
     * 任务开始
     */
    fun startTask(scope: CoroutineScope) {
        // The first check runs immediately; the loop ends when the scope is cancelled.
        scope.launch {
            while (this.isActive) {
                checkNode(scope)
                //五分钟检查一次
                delay(5 * 60 * 1000L)
            }
        }
    }
}
/**
 * Orders proxies by ascending delay; any element that is not a Proxy makes the cast throw.
 */
class ProxyDelayComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as Proxy).delay, (o2 as Proxy).delay)
    }
}

/**
 * Same ascending-delay ordering, used when every node has delay 65535.
 */
class ProxyDelayFallbackComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as Proxy).delay, (o2 as Proxy).delay)
    }
}

/**
 * Same ascending-delay ordering, used for the members of a tagged group.
 */
class ProxyDelaySelectComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as Proxy).delay, (o2 as Proxy).delay)
    }
}
