package events

import org.greenrobot.eventbus.EventBus

/** The app's entry to the shared EventBus. */
object EventBusManager {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
