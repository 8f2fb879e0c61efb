// Stands in for the Clash core's model classes (com.github.kr328.clash.core.model, not served): the
// values the engine and the service hand across Binder, parcelled through Java serialization.
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

/** Parcels a value as one serialized object. */
abstract class SerialParcelable : Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)
    override fun describeContents() = 0
}

class SerialCreator<T : Serializable>(private val type: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = type.cast(source.readSerializable())!!
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}

data class FetchStatus(val action: Action, val args: List<String>, val progress: Int, val max: Int) : SerialParcelable() {
    enum class Action { FetchConfiguration, FetchProviders, Verifying }
    companion object { @JvmField val CREATOR = SerialCreator(FetchStatus::class.java) }
}

data class Proxy(val name: String, val title: String, val subtitle: String, val type: Type, val delay: Int) : SerialParcelable() {
    /**
     * Two types only; the core also has the other protocols and the group types such as Selector
     * and URLTest.
     */
    enum class Type { Shadowsocks, Unknown }
}

data class ProxyGroup(val type: Proxy.Type, val proxies: List<Proxy>, val now: String) : SerialParcelable() {
    companion object { @JvmField val CREATOR = SerialCreator(ProxyGroup::class.java) }
}

/**
 * Default only; the core can also sort by title and by delay.
 */
enum class ProxySort { Default }

data class TunnelState(val mode: Mode) : SerialParcelable() {
    enum class Mode { Direct, Global, Rule }
    companion object { @JvmField val CREATOR = SerialCreator(TunnelState::class.java) }
}

data class ConfigurationOverride(var mode: TunnelState.Mode? = null) : SerialParcelable() {
    companion object { @JvmField val CREATOR = SerialCreator(ConfigurationOverride::class.java) }
}

data class UiConfiguration(val groupNames: List<String>) : SerialParcelable() {
    companion object { @JvmField val CREATOR = SerialCreator(UiConfiguration::class.java) }
}

data class Provider(val name: String, val type: Type) : SerialParcelable() {
    enum class Type { Proxy, Rule }
}

data class ProviderList(val providers: List<Provider>) : SerialParcelable() {
    companion object { @JvmField val CREATOR = SerialCreator(ProviderList::class.java) }
}

data class LogMessage(val level: Level, val message: String, val time: Date) : SerialParcelable() {
    enum class Level { Debug, Info, Warning, Error }
    companion object { @JvmField val CREATOR = SerialCreator(LogMessage::class.java) }
}
