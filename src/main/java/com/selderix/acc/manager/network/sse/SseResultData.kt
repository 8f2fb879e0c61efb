/*
 * Holds one decoded stream message, filled by Gson from matching JSON key names.
 */
package com.selderix.acc.manager.network.sse

import com.google.gson.JsonElement

data class SseResultData(
    val user_id: String,
    val message: String,
    val message_type: String,
    val user_type: String,
    val params: JsonElement
)
