// Stand-in for DataStore's SharedCounter (androidx.datastore:datastore-core-android): the real one
// maps a version counter shared between processes through the native libdatastore_shared_counter.so,
// which only ships for Android ABIs and does not load on the host JVM. Here the app runs in one
// process, so one counter per data file is kept in memory.
package androidx.datastore.core;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public final class SharedCounter {
    public static final Factory Factory = new Factory();

    private static final ConcurrentHashMap<String, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();

    private final AtomicInteger value;

    private SharedCounter(AtomicInteger value) {
        this.value = value;
    }

    public final int getValue() {
        return value.get();
    }

    public final int incrementAndGetValue() {
        return value.incrementAndGet();
    }

    public static final class Factory {
        /**
         * Loads nothing here, whereas DataStore's factory loads its native counter library at this
         * point.
         */
        public final void loadLib() {
        }

        public final SharedCounter create$datastore_core_release(Function0<? extends File> produceFile) {
            String path = produceFile.invoke().getAbsolutePath();
            return new SharedCounter(COUNTERS.computeIfAbsent(path, p -> new AtomicInteger()));
        }
    }
}
