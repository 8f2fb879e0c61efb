// Stands in for the Clash service's profile model (com.github.kr328.clash.service.model.Profile, not
// served): one stored subscription profile as the service reports it.
package com.github.kr328.clash.service.model

import com.github.kr328.clash.core.model.SerialCreator
import com.github.kr328.clash.core.model.SerialParcelable
import java.util.UUID

data class Profile(
    val uuid: UUID,
    val name: String,
    val type: Type,
    val source: String,
    val active: Boolean,
    val interval: Long,
    val upload: Long,
    val download: Long,
    val total: Long,
    val expire: Long,
    val updatedAt: Long,
    val imported: Boolean,
    val pending: Boolean,
) : SerialParcelable() {
    enum class Type { File, Url, External }
    /** An imported profile can be edited and updated (the design module's profile actions). */
    val isConfigurable: Boolean get() = imported
    companion object { @JvmField val CREATOR = SerialCreator(Profile::class.java) }
}
