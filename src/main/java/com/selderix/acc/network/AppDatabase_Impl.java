/*
 * Room database implementation for a single network_cache table, keyed by URL, that holds response
 * text and a long timestamp. Room uses createOpenDelegate when it opens the file: createAllTables
 * builds the table and stamps the identity hash, onValidateSchema compares the live table with the
 * expected columns, and onOpen starts invalidation tracking. networkCacheDao lazily creates one
 * shared NetworkCacheDao_Impl bound to this database. No auto-migrations, migration specs or type
 * converters are declared.
 */
package com.selderix.acc.network;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked first read in networkCacheDao sees a fully published instance
     * that was created under the lock.
     */
    private volatile NetworkCacheDao _networkCacheDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Deletes every row of network_cache, the only table. The false flag tells Room the schema
        // has no foreign keys to handle.
        super.performClear(false, "network_cache");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Both maps are empty because there are no shadow tables or views, so network_cache is the
        // only table observed for changes.
        return new InvalidationTracker(this, hashMap, hashMap2, "network_cache");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, so its entry maps to an empty list.
        hashMap.put(NetworkCacheDao.class, NetworkCacheDao_Impl.emptyConverters());
        return hashMap;
    }

    @Override // com.selderix.acc.network.AppDatabase
    public NetworkCacheDao networkCacheDao() {
        NetworkCacheDao networkCacheDao;
        // Fast path with no locking once the DAO exists. The synchronized block below checks
        // again, so concurrent first calls still create exactly one instance.
        if (this._networkCacheDao != null) {
            return this._networkCacheDao;
        }
        synchronized (this) {
            if (this._networkCacheDao == null) {
                this._networkCacheDao = new NetworkCacheDao_Impl(this);
            }
            networkCacheDao = this._networkCacheDao;
        }
        return networkCacheDao;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public RoomOpenDelegate createOpenDelegate() {
        // Schema version 1. The first string matches the identity_hash written in createAllTables,
        // and Room compares it with the stored value on open.
        return new RoomOpenDelegate(1, "8a4ea33bf491ad6595942c96b782ca54", "4faad95e74457ff65664ff705a6bc924") {
            @Override // androidx.room.RoomOpenDelegate
            public void createAllTables(SQLiteConnection connection) {
                // url is the primary key, so a second row with the same url conflicts. The DAO's
                // INSERT OR REPLACE relies on this to overwrite the older row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `network_cache` (`url` TEXT NOT NULL, `responseData` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 combined with INSERT OR REPLACE keeps exactly one identity
                // row, which is overwritten each time the tables are created.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a4ea33bf491ad6595942c96b782ca54')");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void dropAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `network_cache`");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onCreate(SQLiteConnection connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onOpen(SQLiteConnection connection) {
                // Invalidation tracking is initialised against each connection as it is opened.
                AppDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPreMigrate(SQLiteConnection connection) {
                // Drops full-text-search sync triggers before any migration runs.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                HashMap hashMap = new HashMap(3);
                // Arguments are name, type, not-null true, and primary-key position: 1 for url, 0
                // for the other columns, which are not part of the key.
                hashMap.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                hashMap.put("responseData", new TableInfo.Column("responseData", "TEXT", true, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                // The expected layout has no foreign keys and no indices on the table.
                TableInfo expectedInfo = new TableInfo("network_cache", hashMap, new HashSet(0), new HashSet(0));
                TableInfo foundInfo = TableInfo.Companion.read(connection, "network_cache");
                if (expectedInfo.equals(foundInfo)) {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
                // On a mismatch, the message shows both the expected and the found layouts, and
                // the false result makes Room treat validation as failed.
                return new RoomOpenDelegate.ValidationResult(false, "network_cache(com.selderix.acc.network.NetworkCacheEntity).\n Expected:\n" + expectedInfo + "\n Found:\n" + foundInfo);
            }
        };
    }
}
