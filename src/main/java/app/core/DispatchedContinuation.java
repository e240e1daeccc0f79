/*
 * Resumes a wrapped continuation with its thread context elements installed, then puts the thread
 * state back. The constructor adds SingletonContextElement to the context if it is absent. When
 * the continuation's context has no CoroutineDispatcher, the constructor stores the context and
 * its captured state in a per-thread slot. completeWith first restores and clears any stored
 * state, then updates the thread context and resumes the continuation. Afterwards it restores the
 * saved state unless an undispatched continuation reports that its own slot was already consumed.
 */
package app.core;

public final class DispatchedContinuation extends CoroutineResumer {
    public final ThreadLocal threadLocal = new ThreadLocal();
    private volatile boolean threadLocalIsSet;

    public DispatchedContinuation(Continuation continuation, Composable context) {
        // The singleton element is combined in only when resolve finds none, so the context never
        // holds two copies.
        super(continuation, context.resolve(SingletonContextElement.instance)
                == null ? context.combine(SingletonContextElement.instance) : context);

        if (!(continuation.getContext().resolve(ClassNames.DISPATCHER_KEY) instanceof CoroutineDispatcher)) {
            Object threadState = AppUtils2.updateThreadContext(context, null);
            AppUtils2.restoreThreadContext(context, threadState);
            setThreadLocalValue(context, threadState);
        }
    }

    public boolean isThreadLocalInUse() {
        // This reports false only after the slot was set and then emptied, and it always clears
        // the slot.
        boolean alreadyRestored = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();

        return !alreadyRestored;
    }

    public void setThreadLocalValue(Composable context, Object threadState) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new CornerScale(context, threadState));
    }

    @Override public void completeWith(Object result) {
        if (this.threadLocalIsSet) {
            CornerScale thiz = (CornerScale) this.threadLocal.get();

            if (thiz != null) {
                AppUtils2.restoreThreadContext((Composable) thiz.name, thiz.value);
            }

            this.threadLocal.remove();
        }

        Object unwrapped = UiHelper.unwrapResult(result);

        Continuation continuation = this.continuation;
        Composable context = continuation.getContext();

        Object threadState = AppUtils2.updateThreadContext(context, null);

        DispatchedContinuation undispatched = null;
        // When updateThreadContext returns noThreadElements, there is nothing to track, so no
        // undispatched continuation is started.
        if (threadState != AppUtils2.noThreadElements) {
            undispatched = BitMath.startUndispatched(continuation, context, threadState);
        }

        try {
            continuation.resumeWith(unwrapped);
        } finally {
            // The finally block restores the thread state even if resumeWith throws. The restore
            // is skipped only when the undispatched continuation says its slot is no longer in
            // use.
            if (undispatched == null || undispatched.isThreadLocalInUse()) {
                AppUtils2.restoreThreadContext(context, threadState);
            }
        }
    }
}
