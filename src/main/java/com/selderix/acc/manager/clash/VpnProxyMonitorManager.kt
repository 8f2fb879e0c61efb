/*
 * Watches Clash traffic once a second and, once downloads look stalled, checks whether the
 * selected proxy node still answers. The loop in startMonitoring samples traffic and counts
 * samples in a row that look stalled; the collector in init watches that count. When the count
 * passes five and no check is running, it sets isChecking, which pauses sampling, and records the
 * node id. It then runs checkProxyWithRetry and resets the count. isChecking and currentProxyId
 * are shared between the two coroutines and are not synchronized.
 */
package com.selderix.acc.manager.clash

import traffic.TrafficFormatter
import com.selderix.acc.MyApplication
import com.selderix.acc.outside.util.withClashManager
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ProxySort
import com.library.base.DataStoreManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore

object VpnProxyMonitorManager {

    /**
     * Node id taken when a check starts; checkProxyWithRetry compares against it to see whether
     * the node changed during the check.
     */
    private var  currentProxyId: String? = null

    // 配置参数
    private const val DEFAULT_CHECK_INTERVAL = 30000L // 默认30秒检查一次
    private const val DEFAULT_RETRY_CHECK_INTERVAL = 3000L // 默认3秒重试一次
    private const val DEFAULT_TEST_COUNT = 3
    private const val DEFAULT_TEST_INTERVAL = 1000L

    /**
     * While true, the sampling loop skips its traffic queries, so the count cannot grow during a
     * check or its 5-second cooldown.
     */
    private var isChecking : Boolean = false
    // 协程作用域
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private var monitoringJob: Job? = null



    // 过滤网络丢失次数
    private val _countNetLostState = MutableStateFlow(0)
    /**
     * Example: six stalled samples in a row take it from 0 to 6, and 6 > 5 starts a check; five in
     * a row do not.
     */
    val countNetLostState: StateFlow<Int> = _countNetLostState.asStateFlow()
    //协程访问内核节点限制
    private val reloadLock = Semaphore(10)
    init {
     MyApplication.application.scope.launch {
         countNetLostState.collectLatest{
             if(it > 5  && !isChecking){
                 isChecking = true
                 // A check cancelled by a newer count still clears the flag, so checks and
                 // sampling go on.
                 try {
                     currentProxyId = getCurrentProxyId()
                     // A check that throws counts as a failed one.
                     val  result = try { checkProxyWithRetry() } catch (e: CancellationException) { throw e } catch (e: Exception) { e.printStackTrace(); false }
                     if(result){
                         _countNetLostState.value = 0
                         isChecking = false
                         return@collectLatest
                     }
                     // A failed check records the current time only while ClashManager.netLost is
                     // false.
                     if(!ClashManager.netLost){
                         DataStoreManager.getInstance().updateClashUpdateByTime(System.currentTimeMillis())
                     }
                     //延迟5秒后重置计数
                     delay(5*1000)

                     _countNetLostState.value = 0
                     isChecking = false
                 } finally {
                     isChecking = false
                 }
             }
         }
     }
    }
    // 检查代理状态（带重试机制）
    private suspend fun checkProxyWithRetry():Boolean {
        // The first pass can fail only through a bad or missing delay entry, and then the second
        // pass tries again; a changed or empty id ends the check on the first pass.
        repeat(2)  { i->
            val proxyId = getCurrentProxyId()
            // A check counts only if the node id is non-empty and unchanged since the check began.
            // Otherwise Clash.healthCheckAll() is called and the check fails at once.
            if(proxyId == currentProxyId && proxyId.isNotEmpty()){
                //节点未变化时检查其延迟是否可用
                val allProxy = withClashManager {  queryGroupNames(false) }
                reloadLock.acquire()
                val proxyGroup= try {
                    // first() throws when every group name contains "GLOBAL"; the caller turns
                    // that exception into a failed check.
                    withClashManager { queryProxyGroup(allProxy.filter { !it.contains("GLOBAL") }.first(), ProxySort.Default) }
                }finally {
                    reloadLock.release()
                }
                val netList = proxyGroup.proxies.filter {
                    it.name == proxyId
                }
                // Success needs exactly one entry matching the id, and its delay must not equal
                // 65535 (UShort.MAX_VALUE).
                if(netList.size == 1 && netList[0].delay != UShort.MAX_VALUE.toInt()){
                    return true
                }
            }else{
                withClashManager { Clash.healthCheckAll() }
                return  false
            }
        }

        return false
    }
    /**
     * Calls ClashManager.getRemarks() first, then suspends until clashNode yields its first value.
     */
    private suspend fun getCurrentProxyId():String{
        ClashManager.getRemarks()
        return DataStoreManager.getInstance().clashNode.first()
    }
    /**
     * 释放资源
     */
    fun dispose() {
        stopMonitoring()
        // After this cancel, the scope cannot start work again, so a later startMonitoring gets a
        // job that is cancelled at once; the init collector runs in the application scope and
        // keeps running.
        coroutineScope.cancel()
    }

    /**
     * 检查是否正在监控
     */
    fun isMonitoring(): Boolean {
        return monitoringJob?.isActive == true
    }

    /**
     * 开始监控
     */
    fun startMonitoring() {
        // Cancelling the old job first keeps a single sampling loop feeding the count.
        if (isMonitoring()) {
            stopMonitoring()
        }

        monitoringJob = coroutineScope.launch {
            // If a sample throws, the outer loop waits 2 seconds and restarts sampling; break runs
            // only once the job is no longer active.
            while (true) {
                try {

                    while (isActive) {
                        if(!ClashManager.netLost){
                            if(!isChecking){
                                val traffic = Clash.queryTrafficNow()
                                // Its result is not used.
                                Clash.queryTrafficTotal()
                                TrafficFormatter.update(traffic)
                                val down = TrafficFormatter.format(traffic)
                                // A formatted download whose text begins with "0" counts as
                                // stalled; any other value clears the streak.
                                if(down.startsWith("0")){
                                    _countNetLostState.value = countNetLostState.value + 1
                                }else{
                                    _countNetLostState.value = 0
                                }
                            }
                        }
                        // A cancellation thrown here is caught below, but the delay(2000) there
                        // throws again, so the job still ends.
                        delay(DEFAULT_TEST_INTERVAL)
                    }
                    break
                } catch (e: Exception) {
                    // 发生异常时也等待一段时间再重试
                    delay(2000)
                }
            }
        }
    }

    /**
     * 停止监控
     */
    fun stopMonitoring() {
        monitoringJob?.cancel()
        monitoringJob = null
    }
    /**
     * 监控状态枚举
     */
    enum class MonitorStatus {
        IDLE,           // 空闲状态
        STARTING,       // 启动中
        RUNNING,        // 运行中
        STOPPING,       // 停止中
        STOPPED,        // 已停止
        ERROR           // 错误状态
    }

}
