package com.library.base

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import com.library.common.datastore.models.SharedData
import java.io.File
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import serializer.sharedDataSerializer

/**
 * 跨进程共享缓存
 * 
 * 此类应该单例
 */
class DataStoreManager {

    /**
     * Although this is lazy, the flows declared below read it while the object is being built, so
     * the store is actually created when the manager is constructed.
     */
    private val dataStore by lazy { createDataStore() }

    /**
     * Each flow maps one field out of the whole SharedData snapshot. distinctUntilChanged keeps a
     * write to another field from re-emitting here: after updateClashMode("a"), authToken stays
     * silent unless the token itself changed.
     */
    val authToken = dataStore.data.map { it.authToken }.distinctUntilChanged()
    val clashMode = dataStore.data.map { it.clashMode }.distinctUntilChanged()
    val clashNode = dataStore.data.map { it.clashNode }.distinctUntilChanged()
    val clashTag = dataStore.data.map { it.clashTag }.distinctUntilChanged()
    val clashUpdateByTime = dataStore.data.map { it.clashUpdateByTime }.distinctUntilChanged()
    val clashAllNodes = dataStore.data.map { it.clashAllNodes }.distinctUntilChanged()
    val userinfoUpdateByTime = dataStore.data.map { it.userinfoUpdateByTime }.distinctUntilChanged()
    val exhaustedTime = dataStore.data.map { it.exhaustedTime }.distinctUntilChanged()
    val userinfoUpdateByInactive = dataStore.data.map { it.userinfoUpdateByInactive }.distinctUntilChanged()
    val dataVersion = dataStore.data.map { it.dataVersion }.distinctUntilChanged()

    /**
     * Defaults to the current wall-clock time in milliseconds, so calling it with no argument
     * records "exhausted now".
     */
    suspend fun updateExhaustedTime(time: Long = System.currentTimeMillis()) {
        // updateData runs an atomic read-modify-write on the latest stored value. Writes from any
        // process are serialized, so concurrent updates to different fields do not overwrite each
        // other.
        dataStore.updateData { sharedData ->
            sharedData.toBuilder().setExhaustedTime(time).build()
        }
    }

    suspend fun updateToken(token: String) {
        dataStore.updateData { account ->
            account.toBuilder().setAuthToken(token).build()
        }
    }

    suspend fun updateUserInfoUpdateByTime(userinfoUpdateByTime: Long) {
        dataStore.updateData { account ->
            account.toBuilder().setUserinfoUpdateByTime(userinfoUpdateByTime).build()
        }
    }

    suspend fun updateUserinfoUpdateByInactive(userinfoUpdateByInactive: Long) {
        dataStore.updateData {
            it.toBuilder().setUserinfoUpdateByInactive(userinfoUpdateByInactive).build()
        }
    }

    /**
     * Resets session and clash fields to empty strings or zero. clashAllNodes and dataVersion are
     * left as they are.
     */
    suspend fun clearCache() {
        dataStore.updateData { account ->
            account.toBuilder()
                .setAuthToken("")
                .setClashMode("")
                .setClashNode("")
                .setClashTag("")
                .setClashUpdateByTime(0)
                .setUserinfoUpdateByTime(0)
                .setExhaustedTime(0L)
                .setUserinfoUpdateByInactive(0L)
                .build()
        }
    }
    /**
     * Same reset as clearCache, except the token is replaced with the given value instead of being
     * emptied.
     */
    suspend fun clearCacheWithoutToken(token:String) {
        dataStore.updateData { account ->
            account.toBuilder()
                .setAuthToken(token)
                .setClashMode("")
                .setClashNode("")
                .setClashTag("")
                .setClashUpdateByTime(0)
                .setUserinfoUpdateByTime(0)
                .setExhaustedTime(0L)
                .setUserinfoUpdateByInactive(0L)
                .build()
        }
    }

    /**
     * Same reset, but the existing authToken is left untouched because its setter is never called.
     */
    suspend fun clearCacheWithoutToken() {
        dataStore.updateData { account ->
            account.toBuilder()
                .setClashMode("")
                .setClashNode("")
                .setClashTag("")
                .setClashUpdateByTime(0)
                .setUserinfoUpdateByTime(0)
                .setExhaustedTime(0L)
                .setUserinfoUpdateByInactive(0L)
                .build()
        }
    }

    /**
     * All single-field setters follow one pattern: copy the current message through its builder
     * and change one field. Every other field keeps its stored value.
     */
    suspend fun updateClashAllNodes(clashAllNodes: String) {
        dataStore.updateData { account ->
            account.toBuilder().setClashAllNodes(clashAllNodes).build()
        }
    }

    suspend fun updateClashMode(clashMode: String) {
        dataStore.updateData { account ->
            account.toBuilder().setClashMode(clashMode).build()
        }
    }

    suspend fun updateClashNode(clashNode: String) {
        dataStore.updateData { account ->
            account.toBuilder().setClashNode(clashNode).build()
        }
    }

    suspend fun updateClashTag(clashTag: String) {
        dataStore.updateData { account ->
            account.toBuilder().setClashTag(clashTag).build()
        }
    }

    suspend fun updateClashUpdateByTime(clashUpdateByTime: Long) {
        dataStore.updateData { account ->
            account.toBuilder().setClashUpdateByTime(clashUpdateByTime).build()
        }
    }

    companion object {
        @Volatile
        private var instance: DataStoreManager? = null

        @Synchronized
        fun getInstance(): DataStoreManager {
            var manager = instance
            if (manager == null) {
                manager = DataStoreManager()
                instance = manager
            }
            return manager
        }

        /**
         * The multi-process factory coordinates reads and writes of one file across all of the
         * app's processes. Every process gets the same file path from getDataStoreFile.
         */
        private fun createDataStore() = MultiProcessDataStoreFactory.create(
            serializer = sharedDataSerializer,
            corruptionHandler = ReplaceFileCorruptionHandler { defaultOnCorruption(it) },
            produceFile = { getDataStoreFile() },
        )

        /**
         * An unreadable file is replaced with the default message, so every field is lost,
         * including the token.
         */
        private fun defaultOnCorruption(it: CorruptionException): SharedData {
            return SharedData.getDefaultInstance()
        }

        /**
         * The file is resolved under filesDir of the application returned by AppGlobals. Because
         * every process of the app resolves the same path, they all share one store.
         */
        private fun getDataStoreFile(): File = File(AppGlobals.getApplication().filesDir, "cross_process_shared_data.pb")
    }
}
