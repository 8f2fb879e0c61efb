package com.selderix.acc.network;

import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.room.util.i_2;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class NetworkCacheDao_Impl implements NetworkCacheDao {
    public final RoomDatabase __db;
    public final h_2 __insertionAdapter;

    public NetworkCacheDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new h_2() {
            @Override // androidx.room.h_2
            public void a(c1.e_2 statement, Object entity) {
                bind(statement, (NetworkCacheEntity) entity);
            }

            @Override // androidx.room.h_2
            public String b() {
                // REPLACE means a repeated url overwrites its responseData and timestamp instead
                // of failing.
                return "INSERT OR REPLACE INTO `network_cache` (`url`,`responseData`,`timestamp`) VALUES (?,?,?)";
            }

            public void bind(c1.e_2 statement, NetworkCacheEntity entity) {
                // A null field binds as SQL NULL, which the NOT NULL columns reject when the
                // insert runs.
                if (entity.getUrl() == null) {
                    statement.g(1);
                } else {
                    statement.I(1, entity.getUrl());
                }
                if (entity.getResponseData() == null) {
                    statement.g(2);
                } else {
                    statement.I(2, entity.getResponseData());
                }
                // The timestamp is a primitive long, so it is always bound and never null.
                statement.e(3, entity.getTimestamp());
            }
        };
    }

    public static List<Class<?>> emptyConverters() {
        return Collections.emptyList();
    }

    public static NetworkCacheEntity queryByUrl(String url, c1.b_2 connection) {
        // url is the primary key, so at most one row can match; LIMIT 1 only stops the scan early.
        c1.e_2 statement = connection.O0("SELECT * FROM network_cache WHERE url = ? LIMIT 1");
        try {
            // A null url binds NULL, and url = NULL matches no row, so the result is null.
            if (url == null) {
                statement.g(1);
            } else {
                statement.I(1, url);
            }
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            int urlIndex = i_2.c(statement, "url");
            int responseDataIndex = i_2.c(statement, "responseData");
            int timestampIndex = i_2.c(statement, "timestamp");
            NetworkCacheEntity networkCacheEntity = null;
            // With no matching row, the method returns the null entity set above.
            if (statement.I0()) {
                String cachedUrl = statement.isNull(urlIndex) ? null : statement.h0(urlIndex);
                String responseData = statement.isNull(responseDataIndex) ? null : statement.h0(responseDataIndex);
                long timestamp = statement.getLong(timestampIndex);
                networkCacheEntity = new NetworkCacheEntity(cachedUrl, responseData, timestamp);
            }
            return networkCacheEntity;
        } finally {
            // The statement is closed even when binding or reading throws.
            statement.close();
        }
    }

    @Override // com.selderix.acc.network.NetworkCacheDao
    public Object findByUrl(String url, Continuation continuation) {
        return androidx.room.util.b_2.e(this.__db, true, false, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                return NetworkCacheDao_Impl.queryByUrl(url, (c1.b_2) connection);
            }
        }, continuation);
    }

    @Override // com.selderix.acc.network.NetworkCacheDao
    public Object insertEntry(NetworkCacheEntity entity, Continuation continuation) {
        return androidx.room.util.b_2.e(this.__db, false, true, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object connection) {
                return NetworkCacheDao_Impl.this.performInsert(entity, (c1.b_2) connection);
            }
        }, continuation);
    }

    /**
     * Returns Unit so the insert callback has a value to hand back through the suspending call.
     */
    public final Unit performInsert(NetworkCacheEntity entity, c1.b_2 connection) {
        this.__insertionAdapter.c(connection, entity);
        return Unit.INSTANCE;
    }
}
