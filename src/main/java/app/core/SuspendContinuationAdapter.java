/*
 * Bridges a ServiceCallback call into a coroutine. It passes the transformer and continuation to
 * the delegate and returns COROUTINE_SUSPENDED, so the result can only arrive later through that
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendContinuationAdapter implements ServiceCallback, CoroutineMarker {
    public final ListenerAdapter delegate;

    public SuspendContinuationAdapter(ListenerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(ResultTransformer transformer, Continuation continuation) {
        this.delegate.invoke(transformer, continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
