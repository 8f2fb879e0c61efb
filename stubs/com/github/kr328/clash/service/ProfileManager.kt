// Stands in for the Clash service's profile manager (com.github.kr328.clash.service, not served):
// profiles kept in the Room Database (pending edits and imported profiles), the active one in the
// service's preferences; commit downloads a Url profile with OkHttp, checks its YAML and imports it,
// reporting FetchStatus progress to the observer.
package com.github.kr328.clash.service

import android.content.Context
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.parseProxyGroups
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.data.Imported
import com.github.kr328.clash.service.data.Pending
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.FetchObserver
import com.github.kr328.clash.service.remote.IProfileManager
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID

class ProfileManager(private val context: Context) : IProfileManager {
    private val imported get() = Database.database.importedDao()
    private val pending get() = Database.database.pendingDao()
    private val store get() = context.getSharedPreferences("service", Context.MODE_PRIVATE)
    private val client = OkHttpClient()

    init {
        Database.init(context)
    }

    override suspend fun create(type: Profile.Type, name: String, source: String): UUID {
        val uuid = UUID.randomUUID()
        pending.insert(Pending(uuid, name, type, source, 0, 0, 0, 0, 0))
        return uuid
    }

    override suspend fun clone(uuid: UUID): UUID {
        val from = imported.queryByUUID(uuid) ?: throw FileNotFoundException("profile $uuid not found")
        return create(from.type, from.name, from.source).also { patch(it, from.name, from.source, from.interval) }
    }

    override suspend fun patch(uuid: UUID, name: String, source: String, interval: Long) {
        val base = pending.queryByUUID(uuid) ?: imported.queryByUUID(uuid)?.let {
            Pending(it.uuid, it.name, it.type, it.source, it.interval, it.upload, it.download, it.total, it.expire)
        } ?: throw FileNotFoundException("profile $uuid not found")
        pending.insert(base.copy(name = name, source = source, interval = interval))
    }

    override suspend fun commit(uuid: UUID, observer: FetchObserver?) {
        val p = pending.queryByUUID(uuid) ?: throw FileNotFoundException("profile $uuid not found")
        val config = configFile(context, uuid)
        observer?.onStatusChanged(FetchStatus(FetchStatus.Action.FetchConfiguration, listOf(p.source), 0, 2))
        val text = if (p.type == Profile.Type.Url) download(p.source) else File(p.source).readText()
        observer?.onStatusChanged(FetchStatus(FetchStatus.Action.Verifying, emptyList(), 1, 2))
        // Checks only that at least one proxy group parses; the service has the core load and
        // check the whole profile and fetch its providers before import.
        if (parseProxyGroups(text).isEmpty()) throw IOException("no proxy-groups in ${p.source}")
        config.parentFile!!.mkdirs()
        config.writeText(text)
        imported.insert(Imported(uuid, p.name, p.type, p.source, p.interval, p.upload, p.download, p.total, p.expire, System.currentTimeMillis()))
        pending.remove(uuid)
        if (activeUUID() == uuid) Clash.load(config)
        observer?.onStatusChanged(FetchStatus(FetchStatus.Action.Verifying, emptyList(), 2, 2))
    }

    override suspend fun release(uuid: UUID) = pending.remove(uuid)

    override suspend fun delete(uuid: UUID) {
        imported.remove(uuid)
        pending.remove(uuid)
        configFile(context, uuid).parentFile!!.deleteRecursively()
        if (activeUUID() == uuid) store.edit().remove(ACTIVE).apply()
    }

    override suspend fun update(uuid: UUID) {
        val p = imported.queryByUUID(uuid) ?: throw FileNotFoundException("profile $uuid not found")
        patch(uuid, p.name, p.source, p.interval)
        commit(uuid, null)
    }

    override suspend fun queryByUUID(uuid: UUID): Profile? {
        val i = imported.queryByUUID(uuid)
        val p = pending.queryByUUID(uuid)
        val active = activeUUID() == uuid
        return when {
            i != null -> Profile(uuid, i.name, i.type, i.source, active, i.interval, i.upload, i.download, i.total, i.expire, i.createdAt, true, p != null)
            p != null -> Profile(uuid, p.name, p.type, p.source, active, p.interval, p.upload, p.download, p.total, p.expire, 0, false, true)
            else -> null
        }
    }

    override suspend fun queryAll(): List<Profile> =
        (imported.queryAllUUIDs() + pending.queryAllUUIDs()).distinct().mapNotNull { queryByUUID(it) }

    override suspend fun queryActive(): Profile? = activeUUID()?.let { queryByUUID(it) }

    override suspend fun setActive(profile: Profile) {
        if (imported.queryByUUID(profile.uuid) == null) throw FileNotFoundException("profile ${profile.uuid} not imported")
        store.edit().putString(ACTIVE, profile.uuid.toString()).apply()
        if (Clash.running) Clash.load(configFile(context, profile.uuid))
    }

    private fun activeUUID() = store.getString(ACTIVE, null)?.let(UUID::fromString)

    private fun download(url: String): String = client.newCall(Request.Builder().url(url).build()).execute().use {
        if (!it.isSuccessful) throw IOException("HTTP ${it.code} for $url")
        it.body!!.string()
    }

    companion object {
        private const val ACTIVE = "active_profile"

        fun configFile(context: Context, uuid: UUID) = File(context.filesDir, "imported/$uuid/config.yaml")

        /** The active profile's imported config, if there is one. */
        fun activeConfig(context: Context): File? = context.getSharedPreferences("service", Context.MODE_PRIVATE)
            .getString(ACTIVE, null)?.let { configFile(context, UUID.fromString(it)) }?.takeIf { it.exists() }
    }
}
