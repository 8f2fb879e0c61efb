package com.selderix.acc.network;

import kotlin.coroutines.Continuation;

public interface NetworkCacheDao {
    /**
     * Resolves to null when no row has the given url.
     */
    Object findByUrl(String url, Continuation continuation);

    Object insertEntry(NetworkCacheEntity entity, Continuation continuation);
}
