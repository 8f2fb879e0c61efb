// Stands in for the Clash service's Room database and its DAOs (com.github.kr328.clash.service.data,
// not served). Database_Impl in src/main/java is the hand-kept generated half; the DAO _Impls below
// are hand-kept in the same Room 2.7 shape. UUIDs and Profile.Type are stored as TEXT.
package com.github.kr328.clash.service.data

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.github.kr328.clash.service.model.Profile
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Room database over three tables whose DAOs are written by hand against raw SQLiteStatements.
 * select runs one read-only statement outside a transaction and keeps one row per step; write runs
 * one statement inside a write transaction; both close the statement even when binding or stepping
 * throws. init must run before database or PendingDao() is read, or the lateinit throws. Profile
 * rows bind by position in PROFILE_COLUMNS order, so the ten placeholders and the six longs must
 * stay aligned, while reads look columns up by name. INSERT OR REPLACE makes a repeated uuid
 * overwrite its row, and uuid lists come sorted by createdAt.
 */
@androidx.room.Database(entities = [Imported::class, Pending::class, Selection::class], version = 1, exportSchema = false)
abstract class Database : RoomDatabase() {
    abstract fun selectionsDao(): SelectionDao
    abstract fun importedDao(): ImportedDao
    abstract fun pendingDao(): PendingDao

    companion object {
        lateinit var database: Database
            private set

        /** Opens the database of the service process. */
        fun init(context: Context) {
            database = Room.databaseBuilder(context, Database::class.java, "profiles").build()
        }
    }
}

fun PendingDao(): PendingDao = Database.database.pendingDao()

@Entity(
    tableName = "selections", primaryKeys = ["uuid", "proxy"],
    foreignKeys = [ForeignKey(entity = Imported::class, childColumns = ["uuid"], parentColumns = ["uuid"], onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)]
)
data class Selection(
    @ColumnInfo(name = "uuid") val uuid: UUID,
    @ColumnInfo(name = "proxy") val proxy: String,
    @ColumnInfo(name = "selected") val selected: String,
)

interface ImportedDao {
    suspend fun queryByUUID(uuid: UUID): Imported?
    suspend fun queryAllUUIDs(): List<UUID>
    suspend fun insert(imported: Imported)
    suspend fun remove(uuid: UUID)
}

interface PendingDao {
    suspend fun queryByUUID(uuid: UUID): Pending?
    suspend fun queryAllUUIDs(): List<UUID>
    suspend fun insert(pending: Pending)
    suspend fun remove(uuid: UUID)
}

interface SelectionDao {
    suspend fun setSelected(selection: Selection)
    suspend fun querySelections(uuid: UUID): List<Selection>
}

private const val PROFILE_COLUMNS = "`uuid`,`name`,`type`,`source`,`interval`,`upload`,`download`,`total`,`expire`,`createdAt`"

/** The columns shared by imported and pending, in PROFILE_COLUMNS order. */
private fun SQLiteStatement.bindProfile(uuid: UUID, name: String, type: Profile.Type, source: String, vararg longs: Long) {
    bindText(1, uuid.toString()); bindText(2, name); bindText(3, type.name); bindText(4, source)
    longs.forEachIndexed { i, v -> bindLong(5 + i, v) }
}

private fun <T> SQLiteStatement.readProfile(make: (UUID, String, Profile.Type, String, LongArray) -> T): T {
    val idx = listOf("uuid", "name", "type", "source", "interval", "upload", "download", "total", "expire", "createdAt").map { getColumnIndexOrThrow(this, it) }
    return make(UUID.fromString(getText(idx[0])), getText(idx[1]), Profile.Type.valueOf(getText(idx[2])), getText(idx[3]), LongArray(6) { getLong(idx[4 + it]) })
}

private suspend fun <T> RoomDatabase.select(sql: String, bind: (SQLiteStatement) -> Unit, read: (SQLiteStatement) -> T): List<T> =
    performSuspending(this, true, false) { connection ->
        val stmt = connection.prepare(sql)
        try {
            bind(stmt)
            val result = mutableListOf<T>()
            while (stmt.step()) result.add(read(stmt))
            result
        } finally {
            stmt.close()
        }
    }

private suspend fun RoomDatabase.write(sql: String, bind: (SQLiteStatement) -> Unit) {
    performSuspending(this, false, true) { connection ->
        val stmt = connection.prepare(sql)
        try { bind(stmt); stmt.step() } finally { stmt.close() }
    }
}

class ImportedDao_Impl(private val __db: RoomDatabase) : ImportedDao {
    override suspend fun queryByUUID(uuid: UUID): Imported? = __db.select("SELECT * FROM imported WHERE uuid = ?", { it.bindText(1, uuid.toString()) }) { s ->
        s.readProfile { u, n, t, src, l -> Imported(u, n, t, src, l[0], l[1], l[2], l[3], l[4], l[5]) }
    }.firstOrNull()

    override suspend fun queryAllUUIDs(): List<UUID> = __db.select("SELECT uuid FROM imported ORDER BY createdAt", {}) { UUID.fromString(it.getText(0)) }

    override suspend fun insert(imported: Imported) = __db.write("INSERT OR REPLACE INTO `imported` ($PROFILE_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?)") {
        with(imported) { it.bindProfile(uuid, name, type, source, interval, upload, download, total, expire, createdAt) }
    }

    override suspend fun remove(uuid: UUID) = __db.write("DELETE FROM imported WHERE uuid = ?") { it.bindText(1, uuid.toString()) }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

class PendingDao_Impl(private val __db: RoomDatabase) : PendingDao {
    override suspend fun queryByUUID(uuid: UUID): Pending? = __db.select("SELECT * FROM pending WHERE uuid = ?", { it.bindText(1, uuid.toString()) }) { s ->
        s.readProfile { u, n, t, src, l -> Pending(u, n, t, src, l[0], l[1], l[2], l[3], l[4], l[5]) }
    }.firstOrNull()

    override suspend fun queryAllUUIDs(): List<UUID> = __db.select("SELECT uuid FROM pending ORDER BY createdAt", {}) { UUID.fromString(it.getText(0)) }

    override suspend fun insert(pending: Pending) = __db.write("INSERT OR REPLACE INTO `pending` ($PROFILE_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?)") {
        with(pending) { it.bindProfile(uuid, name, type, source, interval, upload, download, total, expire, createdAt) }
    }

    override suspend fun remove(uuid: UUID) = __db.write("DELETE FROM pending WHERE uuid = ?") { it.bindText(1, uuid.toString()) }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

class SelectionDao_Impl(private val __db: RoomDatabase) : SelectionDao {
    override suspend fun setSelected(selection: Selection) = __db.write("INSERT OR REPLACE INTO `selections` (`uuid`,`proxy`,`selected`) VALUES (?,?,?)") {
        it.bindText(1, selection.uuid.toString()); it.bindText(2, selection.proxy); it.bindText(3, selection.selected)
    }

    override suspend fun querySelections(uuid: UUID): List<Selection> = __db.select("SELECT * FROM selections WHERE uuid = ?", { it.bindText(1, uuid.toString()) }) {
        Selection(UUID.fromString(it.getText(0)), it.getText(1), it.getText(2))
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
