package com.selderix.acc.vm

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 *  位置数据 ViewModel，承载当前 position 的共享状态。
 *
 * - position 使用 StateFlow 存储（私有可变），暴露只读 StateFlow，保证线程安全与响应式。
 * - setPosition 用于设置当前 position。
 * - getPosition 返回当前 position 的只读状态流。
 */
class PositionViewModel : ViewModel() {

    /**
     * Starts at 0, so collectors see 0 before any setPosition call; setting an equal value again
     * does not re-emit, because StateFlow skips equal values.
     */
    private val positionState: MutableStateFlow<Int> = MutableStateFlow(0)
    /** 当前 position 的只读状态流。 */
    private val position: StateFlow<Int> = positionState.asStateFlow()

    /** 获取只读状态流。 */
    fun getPosition(): StateFlow<Int> = position

    /** 设置当前 position。 */
    fun setPosition(position: Int) {
        positionState.value = position
    }
}
