/*
 * Coroutine body that forwards its outcome to a stored continuation: the result is unwrapped
 * through UiHelper and then resumed either via Preconditions2.intercepted or on the continuation
 * directly.
 */
package app.core;

public class CoroutineResumer extends CoroutineBase implements CallerFrame {
    public final Continuation log;

    public CoroutineResumer(Continuation continuation, Composable composable) {
        super(composable, true);
        this.log = continuation;
    }

    @Override // app.core.CoroutineBase
    public void dispatchResult(Object obj) {
        // dispatchResult resumes the intercepted continuation, whereas completeWith resumes the
        // stored one as is.
        Continuation log = Preconditions2.intercepted(this.log);
        BitMath.resumeWith(UiHelper.unwrapResult(obj), log);
    }

    @Override // app.core.CoroutineBase
    public final boolean isRunnable() {
        return true;
    }

    @Override // app.core.CoroutineBase
    public void completeWith(Object obj) {
        this.log.resumeWith(UiHelper.unwrapResult(obj));
    }

    @Override // app.core.CallerFrame
    public final CallerFrame getCallerFrame() {
        Continuation log = this.log;
        // Returns null unless the continuation also implements CallerFrame.
        if (log instanceof CallerFrame) {
            return (CallerFrame) log;
        }
        return null;
    }
}
