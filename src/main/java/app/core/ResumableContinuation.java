/*
 * Holds continuation state for a suspending call in SizedItem: its step label, working values and
 * the latest result between resumptions.
 */
package app.core;

public final class ResumableContinuation extends InterceptedContinuation {
    public int label;
    public final SizedItem outer;
    public SizedItem owner;
    public TimestampedTask job;
    public ResultTransformer flow;
    public Activatable scope;
    public Object resultValue;

    public ResumableContinuation(SizedItem outer, InterceptedContinuation $completion) {
        super($completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Setting the sign bit leaves the low bits of label intact; for example, label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        // Resumption re-enters SizedItem.resume with this same object, so the call continues from
        // the stored fields.
        SizedItem.resume(outer, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

}
