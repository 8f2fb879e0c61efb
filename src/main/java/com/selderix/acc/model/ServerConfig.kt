package com.selderix.acc.model

/** A stored server config (MMKV "SERVER_CONFIG", JSON by guid): what its share URI is made of. */
data class ServerConfig(
    var configType: EConfigType = EConfigType.CUSTOM,
    var remarks: String? = null,
    var server: String? = null,
    var port: Int = 0,
    var id: String? = null,
    var method: String? = null,
)
