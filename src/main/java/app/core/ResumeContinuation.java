/*
 * Continuation for TrueTimeHolder.fetchNtpTime. On resumption it stores the result, sets the sign
 * bit of resumeLabel, and calls fetchNtpTime again with itself as the continuation, returning what
 * that call returns.
 */
package app.core;

public final class ResumeContinuation extends InterceptedContinuation
{
    public Object result;
    public int resumeLabel;
    public final TrueTimeHolder owner;

    public ResumeContinuation(final TrueTimeHolder owner, final InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE keeps the label's lower bits and only adds the sign bit.
        this.resumeLabel |= Integer.MIN_VALUE;
        return TrueTimeHolder.fetchNtpTime(this.owner, null, this);
    }
}
