/*
 * Holds a suspended call's label and result; on resume it stores the result, sets the label's top
 * bit and re-enters CoroutineUtils.awaitDelay with a zero delay, passing itself.
 */
package app.core;

import app.core.gw;

public final class ContinuationState extends InterceptedContinuation {
    public int label;
    public SerializableHolder owner;
    public Object result;

    public ContinuationState(gw continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.awaitDelay(0L, null, this);
    }
}
