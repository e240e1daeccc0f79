/*
 * Continuation that records a resumed value and passes itself back to its owner's process method.
 */
package app.core;

public final class SuspendResultCapture extends InterceptedContinuation {

    public final ContinuationOwner owner;
    public Object result;
    public int label;

    public SuspendResultCapture(ContinuationOwner owner, Continuation probe) {
        super(probe);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the low 31 bits unchanged; for example, label 1 becomes
        // 0x80000001.
        label |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
