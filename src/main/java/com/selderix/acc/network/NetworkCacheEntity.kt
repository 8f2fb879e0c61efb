/*
 * Room row caching one response string per url, stamped with creation time in epoch milliseconds.
 */
package com.selderix.acc.network

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "network_cache")
data class NetworkCacheEntity(
    @PrimaryKey val url: String,
    val responseData: String, // 存储JSON或序列化后的响应数据
    val timestamp: Long = System.currentTimeMillis()
)
