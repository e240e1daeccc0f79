/*
 * Collects the wrapped flow through a ContinuationOwner that combines this adapter, the caller's
 * collector and a holder that starts at BitMath.UNINITIALIZED.
 */
package app.core;

public final class CollectorAdapter implements CoroutineMarker {
    public final AnimationHolder flow;

    public CollectorAdapter(final AnimationHolder flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(final ResultTransformer collector,
                                final Continuation continuation) {
        // A new holder is made on every collect call, so separate collections never share this
        // value.
        final Ref.SerializableHolder holder = new Ref.SerializableHolder();
        holder.value = BitMath.UNINITIALIZED;
        final ContinuationOwner owner = new ContinuationOwner(this, holder, collector);
        final Object result = this.flow.collect(owner, continuation);
        // A suspension marker is passed back unchanged; any completed result is replaced by the
        // unit value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result
                : (Object) PlatformKind.UNIT;
    }
}
