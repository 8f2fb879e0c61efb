/*
 * Sets up and checks the SQLite schema behind the Database class. It has three tables, imported,
 * pending and selections, and selections rows hang off imported rows through a cascading foreign
 * key. When opening, Room uses the delegate from createOpenDelegate: createAllTables builds a
 * fresh schema and records the identity hash in room_master_table, onOpen turns on foreign-key
 * enforcement and starts change tracking, and onValidateSchema compares the live tables against
 * the expected shape. Each DAO is built lazily over this same instance, and the invalidation
 * tracker watches the same three table names that clearAllTables empties.
 */
package com.github.kr328.clash.service.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

class Database_Impl : Database() {
  /**
   * Each DAO is built only on first access; Kotlin's default lazy is synchronized, so every call
   * of the matching accessor returns one shared instance bound to this database.
   */
  private val _selectionsDao: Lazy<SelectionDao> = lazy { SelectionDao_Impl(this@Database_Impl) }

  private val _importedDao: Lazy<ImportedDao> = lazy { ImportedDao_Impl(this@Database_Impl) }

  private val _pendingDao: Lazy<PendingDao> = lazy { PendingDao_Impl(this@Database_Impl) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 with two identity hashes; Room compares the hash stored in
    // room_master_table with these to tell whether an existing file matches this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "3294e5019815bcec13e0381e3ccc05b5", "89c99760f51c225a9441264c75992dff") {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `imported` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `source` TEXT NOT NULL, `interval` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `download` INTEGER NOT NULL, `total` INTEGER NOT NULL, `expire` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `source` TEXT NOT NULL, `interval` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `download` INTEGER NOT NULL, `total` INTEGER NOT NULL, `expire` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // The composite primary key allows one row per uuid and proxy pair. Deleting or renaming
        // an imported uuid cascades into these rows, but only while foreign keys are enabled in
        // onOpen.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `selections` (`uuid` TEXT NOT NULL, `proxy` TEXT NOT NULL, `selected` TEXT NOT NULL, PRIMARY KEY(`uuid`, `proxy`), FOREIGN KEY(`uuid`) REFERENCES `imported`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed row id 42 holds the identity hash, so INSERT OR REPLACE keeps a single row
        // even if this statement runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3294e5019815bcec13e0381e3ccc05b5')")
      }

      // Removes only the entity tables. room_master_table stays, and its row is replaced by the
      // INSERT OR REPLACE in createAllTables when the schema is rebuilt.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `imported`")
        connection.execSQL("DROP TABLE IF EXISTS `pending`")
        connection.execSQL("DROP TABLE IF EXISTS `selections`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears Room's FTS sync triggers before any migration runs; no table in this schema is a
        // full-text table.
        dropFtsSyncTriggers(connection)
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // live database, in the order imported, pending, selections. The first mismatch returns a
      // failure carrying both descriptions, and later tables are not checked. For example, a file
      // whose imported table lacks expire fails at imported, and pending is never read.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsImported: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are column name, declared type, not-null flag and position in the primary key,
        // where 0 means the column is not part of the key; uuid is key position 1.
        _columnsImported.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsImported.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsImported.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsImported.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsImported.put("interval", TableInfo.Column("interval", "INTEGER", true, 0, null, 1))
        _columnsImported.put("upload", TableInfo.Column("upload", "INTEGER", true, 0, null, 1))
        _columnsImported.put("download", TableInfo.Column("download", "INTEGER", true, 0, null, 1))
        _columnsImported.put("total", TableInfo.Column("total", "INTEGER", true, 0, null, 1))
        _columnsImported.put("expire", TableInfo.Column("expire", "INTEGER", true, 0, null, 1))
        _columnsImported.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysImported: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // the tables declare no indices, so these sets stay empty
        val _indicesImported: MutableSet<Nothing> = LinkedHashSet()
        val _infoImported: TableInfo = TableInfo("imported", _columnsImported, _foreignKeysImported, _indicesImported)
        val _existingImported: TableInfo = TableInfo.read(connection, "imported")
        if (!_infoImported.equals(_existingImported)) {
          return RoomOpenDelegate.ValidationResult(false, "imported(com.github.kr328.clash.service.data.Imported).\n Expected:\n" + _infoImported + "\n Found:\n" + _existingImported)
        }
        val _columnsPending: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPending.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsPending.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPending.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsPending.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsPending.put("interval", TableInfo.Column("interval", "INTEGER", true, 0, null, 1))
        _columnsPending.put("upload", TableInfo.Column("upload", "INTEGER", true, 0, null, 1))
        _columnsPending.put("download", TableInfo.Column("download", "INTEGER", true, 0, null, 1))
        _columnsPending.put("total", TableInfo.Column("total", "INTEGER", true, 0, null, 1))
        _columnsPending.put("expire", TableInfo.Column("expire", "INTEGER", true, 0, null, 1))
        _columnsPending.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysPending: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPending: MutableSet<Nothing> = LinkedHashSet()
        val _infoPending: TableInfo = TableInfo("pending", _columnsPending, _foreignKeysPending, _indicesPending)
        val _existingPending: TableInfo = TableInfo.read(connection, "pending")
        if (!_infoPending.equals(_existingPending)) {
          return RoomOpenDelegate.ValidationResult(false, "pending(com.github.kr328.clash.service.data.Pending).\n Expected:\n" + _infoPending + "\n Found:\n" + _existingPending)
        }
        val _columnsSelections: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSelections.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        // proxy at key position 2, after uuid at 1, mirrors PRIMARY KEY(`uuid`, `proxy`); swapping
        // the positions would make validation fail against tables built by createAllTables.
        _columnsSelections.put("proxy", TableInfo.Column("proxy", "TEXT", true, 2, null, 1))
        _columnsSelections.put("selected", TableInfo.Column("selected", "TEXT", true, 0, null, 1))
        val _foreignKeysSelections: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // Argument order is referenced table, on-delete action, on-update action, local columns,
        // referenced columns, matching the FOREIGN KEY clause in createAllTables.
        _foreignKeysSelections.add(TableInfo.ForeignKey("imported", "CASCADE", "CASCADE", listOf("uuid"), listOf("uuid")))
        val _indicesSelections: MutableSet<Nothing> = LinkedHashSet()
        val _infoSelections: TableInfo = TableInfo("selections", _columnsSelections, _foreignKeysSelections, _indicesSelections)
        val _existingSelections: TableInfo = TableInfo.read(connection, "selections")
        if (!_infoSelections.equals(_existingSelections)) {
          return RoomOpenDelegate.ValidationResult(false, "selections(com.github.kr328.clash.service.data.Selection).\n Expected:\n" + _infoSelections + "\n Found:\n" + _existingSelections)
        }
        // Reached only when all three tables matched, so success carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // Empties the three entity tables; true tells Room the schema uses foreign keys, which
    // selections does through its reference to imported.
    super.performClear(true, "imported", "pending", "selections")
  }

  /**
   * No FTS shadow tables or views exist, so both maps stay empty and only the three entity tables
   * are observed for changes.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "imported", "pending", "selections")
  }

  /**
   * Schema version 1 defines no automatic migrations, so this list is empty, and the spec set
   * below is empty as well.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList<Migration>()

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()

  /**
   * Collects, for each DAO, the converter classes its implementation reports needing, so Room can
   * check that they were supplied when the database is built.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = LinkedHashMap<KClass<out Any>, List<KClass<out Any>>>()
    _typeConvertersMap.put(ImportedDao::class, ImportedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingDao::class, PendingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SelectionDao::class, SelectionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun selectionsDao(): SelectionDao = _selectionsDao.value

  override fun importedDao(): ImportedDao = _importedDao.value

  override fun pendingDao(): PendingDao = _pendingDao.value
}
