package com.selderix.acc.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selderix.acc.manager.clash.ClashManager
import kotlinx.coroutines.launch

/**
 * The VPN as a screen shows it: connected (true) or not (false), and whether the subscription mode
 * hides the traffic info.
 */
class VpnViewModel : ViewModel() {
    val payStateLiveData = MutableLiveData<Boolean>()
    val showNotiLiveData = MutableLiveData<Boolean>()

    /** Fetches the subscription's Clash config again. */
    fun refreshConfig() {
        viewModelScope.launch { ClashManager.fetchPatch(true) }
    }
}
