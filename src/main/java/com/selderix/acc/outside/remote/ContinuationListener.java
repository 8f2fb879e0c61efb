/*
 * Adapts a coroutine continuation to ValueAwaiter.Listener. accept hands the delivered value to
 * resumeWith, so the suspended caller resumes with that value.
 */
package com.selderix.acc.outside.remote;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationListener implements ValueAwaiter.Listener {
    public final CancellableContinuation continuation;

    public ContinuationListener(CancellableContinuation continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public void accept(Object value) {
        this.continuation.resumeWith(value);
    }
}
