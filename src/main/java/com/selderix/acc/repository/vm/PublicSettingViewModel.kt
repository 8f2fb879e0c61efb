/*
 * Holds the notice list and web-page requests for the UI. A coroutine started at construction
 * copies each repository notices value into a state flow, getNotice asks the repository to reload,
 * and openWebPage forwards URLs as one-off events.
 */
package com.selderix.acc.repository.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selderix.acc.model.InformationEntity
import com.selderix.acc.repository.PublicRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PublicSettingViewModel(private val publicRepository: PublicRepository) : ViewModel() {

    /**
     * With no replay or buffer, a URL emitted while nothing collects is dropped, not queued.
     */
    private val mutableWebPageEvents = MutableSharedFlow<String>() // 1. 内部可变SharedFlow
    val webPageEvents: SharedFlow<String> = mutableWebPageEvents // 2. 公开只读SharedFlow给UI观察


    /**
     * Stays null until noticeFlow first emits.
     */
    private val mutableNotice = MutableStateFlow<List<InformationEntity>?>(null) // 1. 内部可变StateFlow

    /**
     * Backed by a StateFlow, it gives new collectors the latest list and skips a value equal to
     * the current one.
     */
    val noticeList: SharedFlow<List<InformationEntity>?> = mutableNotice // 2. 公开只读SharedFlow给UI观察

    init {
        // 在 init 块中启动一个协程来订阅仓库的公告列表
        viewModelScope.launch {
            publicRepository.noticeFlow().collectLatest { notices ->
                mutableNotice.value = notices
            }
        }
    }


    /**
     * Reloaded notices reach noticeList through the noticeFlow collection in init, not through this
     * call.
     */
    fun getNotice(){
        viewModelScope.launch {
            publicRepository.reload()
        }
    }

    fun openWebPage(url: String) {
        viewModelScope.launch {
            // The suspending emit waits only for active collectors to take the URL.
            mutableWebPageEvents.emit(url)
        }
    }
}
