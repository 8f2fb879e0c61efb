package com.github.kr328.clash.service.data

import androidx.room.InvalidationTracker
import androidx.room.e0_2
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.n_2
import kotlin.reflect.KClass

class Database_Impl : Database() {
  /**
   * Each DAO is built on first request and then reused. Kotlin's default lazy is synchronized, so
   * concurrent first calls still share one instance.
   */
  private val _selectionsDao: Lazy<SelectionDao> = lazy { SelectionDao_Impl(this@Database_Impl) }

  private val _importedDao: Lazy<ImportedDao> = lazy { ImportedDao_Impl(this@Database_Impl) }

  private val _pendingDao: Lazy<PendingDao> = lazy { PendingDao_Impl(this@Database_Impl) }

  override fun createOpenDelegate(): e0_2 {
    val _openDelegate: e0_2 = object : e0_2(1, "3294e5019815bcec13e0381e3ccc05b5", "891a74ad5d82e9ce12529a8a2acf5def") {
      override fun a(connection: c1.b_2) {
        // IF NOT EXISTS lets these statements run against a file that already holds some of the
        // tables without failing.
        c1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `imported` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `source` TEXT NOT NULL, `interval` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `download` INTEGER NOT NULL, `total` INTEGER NOT NULL, `expire` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        c1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `pending` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `source` TEXT NOT NULL, `interval` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `download` INTEGER NOT NULL, `total` INTEGER NOT NULL, `expire` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        c1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `selections` (`uuid` TEXT NOT NULL, `proxy` TEXT NOT NULL, `selected` TEXT NOT NULL, PRIMARY KEY(`uuid`, `proxy`), FOREIGN KEY(`uuid`) REFERENCES `imported`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        c1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id with INSERT OR REPLACE keeps a single hash row, overwritten on each run
        // rather than duplicated.
        c1.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3294e5019815bcec13e0381e3ccc05b5')")
      }

      override fun b(connection: c1.b_2) {
        c1.a_2.a(connection, "DROP TABLE IF EXISTS `imported`")
        c1.a_2.a(connection, "DROP TABLE IF EXISTS `pending`")
        c1.a_2.a(connection, "DROP TABLE IF EXISTS `selections`")
      }

      override fun f(connection: c1.b_2) {
      }

      override fun g(connection: c1.b_2) {
        // SQLite starts every connection with foreign key enforcement off. Without this the
        // cascades on selections never fire, and deleting an imported row would leave orphaned
        // selections.
        c1.a_2.a(connection, "PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      override fun h(connection: c1.b_2) {
      }

      override fun i(connection: c1.b_2) {
        androidx.room.util.b_2.a(connection)
      }

      override fun j(connection: c1.b_2): e0_2.a_2 {
        // This builds the expected shape of each table and compares it with what the file actually
        // holds. The first mismatch returns false with an Expected/Found message naming the
        // entity, and later tables are not checked.
        val _columnsImported: MutableMap<String, n_2.a_2> = LinkedHashMap()
        // The fourth argument is the column's place in the primary key: 1 for uuid, and 0 for
        // columns outside the key.
        _columnsImported.put("uuid", n_2.a_2("uuid", "TEXT", true, 1, null, 1))
        _columnsImported.put("name", n_2.a_2("name", "TEXT", true, 0, null, 1))
        _columnsImported.put("type", n_2.a_2("type", "TEXT", true, 0, null, 1))
        _columnsImported.put("source", n_2.a_2("source", "TEXT", true, 0, null, 1))
        _columnsImported.put("interval", n_2.a_2("interval", "INTEGER", true, 0, null, 1))
        _columnsImported.put("upload", n_2.a_2("upload", "INTEGER", true, 0, null, 1))
        _columnsImported.put("download", n_2.a_2("download", "INTEGER", true, 0, null, 1))
        _columnsImported.put("total", n_2.a_2("total", "INTEGER", true, 0, null, 1))
        _columnsImported.put("expire", n_2.a_2("expire", "INTEGER", true, 0, null, 1))
        _columnsImported.put("createdAt", n_2.a_2("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysImported: MutableSet<n_2.c_2> = LinkedHashSet()
        // the tables declare no indices, so these sets stay empty
        val _indicesImported: MutableSet<Nothing> = LinkedHashSet()
        val _infoImported: n_2 = n_2("imported", _columnsImported, _foreignKeysImported, _indicesImported)
        val _existingImported: n_2 = n_2.a(connection, "imported")
        if (!_infoImported.equals(_existingImported)) {
          return e0_2.a_2(false, "imported(com.github.kr328.clash.service.data.Imported).\n Expected:\n" + _infoImported + "\n Found:\n" + _existingImported)
        }
        val _columnsPending: MutableMap<String, n_2.a_2> = LinkedHashMap()
        _columnsPending.put("uuid", n_2.a_2("uuid", "TEXT", true, 1, null, 1))
        _columnsPending.put("name", n_2.a_2("name", "TEXT", true, 0, null, 1))
        _columnsPending.put("type", n_2.a_2("type", "TEXT", true, 0, null, 1))
        _columnsPending.put("source", n_2.a_2("source", "TEXT", true, 0, null, 1))
        _columnsPending.put("interval", n_2.a_2("interval", "INTEGER", true, 0, null, 1))
        _columnsPending.put("upload", n_2.a_2("upload", "INTEGER", true, 0, null, 1))
        _columnsPending.put("download", n_2.a_2("download", "INTEGER", true, 0, null, 1))
        _columnsPending.put("total", n_2.a_2("total", "INTEGER", true, 0, null, 1))
        _columnsPending.put("expire", n_2.a_2("expire", "INTEGER", true, 0, null, 1))
        _columnsPending.put("createdAt", n_2.a_2("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysPending: MutableSet<n_2.c_2> = LinkedHashSet()
        val _indicesPending: MutableSet<Nothing> = LinkedHashSet()
        val _infoPending: n_2 = n_2("pending", _columnsPending, _foreignKeysPending, _indicesPending)
        val _existingPending: n_2 = n_2.a(connection, "pending")
        if (!_infoPending.equals(_existingPending)) {
          return e0_2.a_2(false, "pending(com.github.kr328.clash.service.data.Pending).\n Expected:\n" + _infoPending + "\n Found:\n" + _existingPending)
        }
        val _columnsSelections: MutableMap<String, n_2.a_2> = LinkedHashMap()
        _columnsSelections.put("uuid", n_2.a_2("uuid", "TEXT", true, 1, null, 1))
        // uuid is 1 and proxy is 2, following PRIMARY KEY(`uuid`, `proxy`).
        _columnsSelections.put("proxy", n_2.a_2("proxy", "TEXT", true, 2, null, 1))
        _columnsSelections.put("selected", n_2.a_2("selected", "TEXT", true, 0, null, 1))
        val _foreignKeysSelections: MutableSet<n_2.c_2> = LinkedHashSet()
        // This must mirror the FOREIGN KEY clause in the create statement, including both CASCADE
        // actions, or validation fails even on a freshly created file.
        _foreignKeysSelections.add(n_2.c_2("imported", "CASCADE", "CASCADE", listOf("uuid"), listOf("uuid")))
        val _indicesSelections: MutableSet<Nothing> = LinkedHashSet()
        val _infoSelections: n_2 = n_2("selections", _columnsSelections, _foreignKeysSelections, _indicesSelections)
        val _existingSelections: n_2 = n_2.a(connection, "selections")
        if (!_infoSelections.equals(_existingSelections)) {
          return e0_2.a_2(false, "selections(com.github.kr328.clash.service.data.Selection).\n Expected:\n" + _infoSelections + "\n Found:\n" + _existingSelections)
        }
        return e0_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // Every table is listed here. A new entity must be added as well, or its rows survive a clear.
    super.performClear(true, "imported", "pending", "selections")
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    // There are no shadow tables or views, so only these three tables are observed for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "imported", "pending", "selections")
  }

  /**
   * No automatic migrations are declared, so the list is always empty.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList<Migration>()

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()

  override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = LinkedHashMap<KClass<out Any>, List<KClass<out Any>>>()
    // Each DAO implementation reports the converter classes it needs, keyed by its interface.
    _typeConvertersMap.put(ImportedDao::class, ImportedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingDao::class, PendingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SelectionDao::class, SelectionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun selectionsDao(): SelectionDao = _selectionsDao.value

  override fun importedDao(): ImportedDao = _importedDao.value

  override fun pendingDao(): PendingDao = _pendingDao.value
}
