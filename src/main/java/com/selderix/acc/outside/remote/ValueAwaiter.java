/*
 * Holds one nullable value and a queue of listeners that wait for it. await suspends a coroutine
 * by wrapping it in a ContinuationListener and registering it through addListener. addListener
 * fires at once if a value is already stored, and queues the listener otherwise. publishValue
 * stores a value and, when it is non-null, drains the queue. clearValueIfEquals resets the value
 * only while the same reference is held. Registration, removal, publishing and clearing all lock
 * on the instance.
 */
package com.selderix.acc.outside.remote;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ValueAwaiter {
    /**
     * Insertion-ordered, so listeners are notified in the order they were added. Adding an equal
     * listener twice keeps a single entry.
     */
    public final Set<Listener> listeners = new LinkedHashSet<>();

    public Object value;

    public static final void detachListener(ValueAwaiter awaiter, Listener listener) {
        awaiter.removeListener(listener);
    }

    public static final void attachListener(ValueAwaiter awaiter, Listener listener) {
        awaiter.addListener(listener);
    }

    public final synchronized void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    // Suspends until a value has been published.
    public final Object await(Continuation continuation) {
        CancellableContinuationImpl c = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        c.initCancellability();
        final ContinuationListener listener = new ContinuationListener(c);
        // If the waiting coroutine is cancelled, its listener is removed, so a later publish does
        // not try to resume it.
        c.invokeOnCancellation(new Function1() {
            public final void onCancel(Throwable it) {
                ValueAwaiter.detachListener(ValueAwaiter.this, listener);
            }

            @Override
            public Object invoke(Object o) {
                onCancel((Throwable) o);
                return Unit.INSTANCE;
            }
        });
        attachListener(this, listener);
        // This is COROUTINE_SUSPENDED while no value exists. If addListener found a value and
        // resumed the continuation synchronously, the value itself comes back and the caller does
        // not suspend.
        Object result = c.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    public final synchronized void addListener(Listener listener) {
        Object currentValue = this.value;
        if (currentValue == null) {
            this.listeners.add(listener);
        } else {
            listener.accept(currentValue);
        }

    }

    public final void clearValue(Object origin) {
        this.clearValueIfEquals(origin);
    }

    public final synchronized void clearValueIfEquals(Object origin) {
        // Compares by reference, so an equal but distinct object leaves the stored value in place.
        if (this.value == origin) {
            this.value = null;
        }

    }

    public final void setValue(Object value) {
        this.publishValue(value);
    }

    // Stores the value and hands it to every waiting listener once.
    public final synchronized void publishValue(Object value) {
        this.value = value;
        // Publishing null only clears the value, and the queued listeners keep waiting.
        if (value != null) {
            Iterator<Listener> iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                Listener listener = iterator.next();
                listener.accept(value);
            }

            // The queue is cleared after the loop, so each queued listener fires once per publish.
            // Later registrations get the stored value directly from addListener.
            this.listeners.clear();
        }

    }

    public interface Listener {
        void accept(Object value);
    }
}
