package com.selderix.acc.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 单次消费的 LiveData：数据只被分发给“订阅时已存在”的观察者，后续新订阅者不会收到。
 *
 * 用途：
 * - 事件流（如 Toast/跳转/错误提示）希望避免因配置变更或重新订阅而重复消费。
 * 执行流程：
 * 1) 订阅时包装观察者，仅在 pending=true 时分发一次；
 * 2) setValue/postValue 标记 pending=true 后触发事件；
 * 3) 分发后将 pending 置为 false，避免未来新订阅者收到旧事件。
 * 注意：
 * - pending 为所有观察者共享，多个观察者同时订阅时只有第一个会收到事件。
 * - 线程安全：使用 AtomicBoolean 确保并发下只分发一次。
 */
class SingleLiveEvent : MutableLiveData<Any?>() {
    /**
     * Shared by all observers: one set or post reaches exactly one wrapped observer, and an
     * observer that subscribes afterwards gets nothing until the next set or post.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        // 包装观察者：收到事件时仅当 pending=true 才分发。
        super.observe(owner, Observer { value: Any? ->
            dispatchIfPending(this, observer, value)
        })
    }

    override fun setValue(value: Any?) {
        // 主线程设置事件，标记待分发。
        pending.set(true)
        super.setValue(value)
    }

    override fun postValue(value: Any?) {
        // 子线程发送事件，标记待分发。
        pending.set(true)
        super.postValue(value)
    }

    companion object {
        /*
         * 简要说明：仅在当前事件未被分发过时触发回调，并将 pending 置为 false。
         */
        private fun dispatchIfPending(
            live: SingleLiveEvent,
            observer: Observer<in Any?>,
            value: Any?
        ) {
            // compareAndSet flips true to false atomically, so when several observers are
            // attached, only the first to reach this check receives the value.
            if (live.pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }
}
