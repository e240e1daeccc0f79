/*
 * Continuation step that passes its result to BitMath.throwOnFailure, then returns it unchanged.
 */
package app.core;

public final class SuspendWrapper extends ContinuationBase {
    @Override
    public final Object invokeSuspend(Object result) {
        BitMath.throwOnFailure(result);
        return result;
    }

    public SuspendWrapper(Continuation completion) {
        super(completion);
    }
}
