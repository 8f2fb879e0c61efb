/*
 * Implements the cache DAO on Room's connection API. findByUrl and insertEntry each pass a
 * one-argument block to DBUtil.performSuspending, which supplies a SQLiteConnection. The read path
 * runs queryByUrl, and the write path runs performInsert through the shared insert adapter. Rows
 * map by column name to (url, responseData, timestamp).
 */
package com.selderix.acc.network;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class NetworkCacheDao_Impl implements NetworkCacheDao {
    public final RoomDatabase __db;
    public final EntityInsertAdapter __insertionAdapter;

    public NetworkCacheDao_Impl(RoomDatabase database) {
        this.__db = database;
        // The adapter is built once per DAO. Its INSERT OR REPLACE overwrites any existing row
        // with the same url primary key, so a newer response for a URL replaces the old one.
        this.__insertionAdapter = new EntityInsertAdapter() {
            @Override // androidx.room.EntityInsertAdapter
            public void bind(SQLiteStatement statement, Object entity) {
                // Bridges the untyped override to the typed overload below; passing anything other
                // than a NetworkCacheEntity throws ClassCastException.
                bind(statement, (NetworkCacheEntity) entity);
            }

            @Override // androidx.room.EntityInsertAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `network_cache` (`url`,`responseData`,`timestamp`) VALUES (?,?,?)";
            }

            public void bind(SQLiteStatement statement, NetworkCacheEntity entity) {
                // A null is bound as SQL NULL, which the table's NOT NULL columns reject when the
                // insert runs.
                if (entity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUrl());
                }
                if (entity.getResponseData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getResponseData());
                }
                // Placeholders are 1-based and match createQuery: url is 1, responseData is 2,
                // timestamp is 3.
                statement.bindLong(3, entity.getTimestamp());
            }
        };
    }

    public static List<Class<?>> emptyConverters() {
        return Collections.emptyList();
    }

    public static NetworkCacheEntity queryByUrl(String url, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM network_cache WHERE url = ? LIMIT 1");
        try {
            if (url == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, url);
            }
            // Indices are looked up by name, so the mapping does not depend on the column order of
            // SELECT *. A missing column throws.
            int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
            int responseDataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "responseData");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            NetworkCacheEntity networkCacheEntity = null;
            // Only one step is taken, because LIMIT 1 and the url key allow at most one row. If
            // there is no row, the result stays null.
            if (statement.step()) {
                String cachedUrl = statement.isNull(urlIndex) ? null : statement.getText(urlIndex);
                String responseData = statement.isNull(responseDataIndex) ? null : statement.getText(responseDataIndex);
                long timestamp = statement.getLong(timestampIndex);
                networkCacheEntity = new NetworkCacheEntity(cachedUrl, responseData, timestamp);
            }
            return networkCacheEntity;
        } finally {
            // The finally block closes the statement whether the method returns normally or
            // throws.
            statement.close();
        }
    }

    @Override // com.selderix.acc.network.NetworkCacheDao
    public Object findByUrl(String url, Continuation continuation) {
        // Runs on a read-only connection, outside a transaction, and resumes the caller with the
        // entity or null.
        return DBUtil.performSuspending(this.__db, true, false, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                return NetworkCacheDao_Impl.queryByUrl(url, (SQLiteConnection) connection);
            }
        }, continuation);
    }

    @Override // com.selderix.acc.network.NetworkCacheDao
    public Object insertEntry(NetworkCacheEntity entity, Continuation continuation) {
        // Runs on a writable connection inside a transaction.
        return DBUtil.performSuspending(this.__db, false, true, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                return NetworkCacheDao_Impl.this.performInsert(entity, (SQLiteConnection) connection);
            }
        }, continuation);
    }

    public final Unit performInsert(NetworkCacheEntity entity, SQLiteConnection connection) {
        this.__insertionAdapter.insert(connection, entity);
        // Returns Unit so that the suspending insert completes with Kotlin's no-value result.
        return Unit.INSTANCE;
    }
}
