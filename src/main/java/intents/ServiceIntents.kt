package intents

import com.github.kr328.clash.service.ACTION_CLASH_REQUEST_STOP

object ServiceIntents {
    /** The broadcast that stops the running Clash/VPN service. */
    fun getServiceAction() = ACTION_CLASH_REQUEST_STOP
}
