/*
 * Room entity for the pending table. It has the same ten columns as Imported but lives in a
 * separate table that no foreign key references, so deleting a pending row leaves selections
 * untouched.
 */
package com.github.kr328.clash.service.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.github.kr328.clash.service.model.Profile
import java.util.UUID

/**
 * createdAt defaults to the current time in milliseconds when a Pending is built without it; rows
 * read back keep their stored value.
 */
@Entity(tableName = "pending")
public data class Pending(
  @PrimaryKey
  @ColumnInfo(name = "uuid")
  public val uuid: UUID,
  @ColumnInfo(name = "name")
  public val name: String,
  @ColumnInfo(name = "type")
  public val type: Profile.Type,
  @ColumnInfo(name = "source")
  public val source: String,
  @ColumnInfo(name = "interval")
  public val interval: Long,
  @ColumnInfo(name = "upload")
  public val upload: Long,
  @ColumnInfo(name = "download")
  public val download: Long,
  @ColumnInfo(name = "total")
  public val total: Long,
  @ColumnInfo(name = "expire")
  public val expire: Long,
  @ColumnInfo(name = "createdAt")
  public val createdAt: Long = System.currentTimeMillis(),
)
