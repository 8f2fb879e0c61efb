package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

/**
 * An operator that collects values from an upstream flow. When a channel is needed, values are
 * sent to it through a [SendingCollector]; otherwise upstream is collected without a channel.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Implementations collect the upstream flow and emit this operator's values into collector. It
     * is used both with a channel (collectTo) and without one (fast path).
     */
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override suspend fun collectTo(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    /**
     * Collects upstream in [newContext] while values are still emitted to [collector]
     * in the original context.
     */
    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) = withContextUndispatched(
        newContext,
        collector.withUndispatchedContextCollector(coroutineContext),
        block = { flowCollect(it) }
    )

    override fun toString(): String = "${flow.toString()} -> ${super.toString()}"

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when creating a channel is optional
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // Merges this operator's context into the caller's context. If merging adds or changes
            // nothing, the result equals the caller's context.
            val newContext = coroutineContext.newCoroutineContext(context)
            if (newContext == coroutineContext) // no additional context elements to worry about
                return flowCollect(collector)
            // With the same interceptor, no thread switch is needed, so only non-dispatcher
            // elements differ. Upstream then runs in newContext while emissions return to the
            // caller's context.
            if (newContext[ContinuationInterceptor] == coroutineContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(collector, newContext) // same dispatcher, no channel needed
            }
        }
        // Any other case, including a different dispatcher or a requested buffer, goes through a
        // channel.
        super.collect(collector)
    }
}
