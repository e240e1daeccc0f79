/*
 * Computes an intercepted form of itself from the interceptor found in its context, caches it, and
 * later releases it. intercepted() resolves INTERCEPTOR_KEY only on its first call, and
 * releaseIntercepted() undoes that work and leaves the cache set to ALREADY_COMPLETE. The context
 * comes from the constructor, or from the wrapped gw when the one-argument constructor is used.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.core.gw;
import app.core.iw;
import app.core.vw;
import app.core.xw;

public abstract class InterceptedContinuation extends ContinuationBase {
    private final vw _context;
    private transient gw intercepted;

    public InterceptedContinuation(gw continuation, vw context) {
        super(continuation);
        this._context = context;
    }

    @Override
    public vw getContext() {
        vw context = this._context;
        Preconditions2.checkNotNull(context);
        return context;
    }

    /**
     * On the first call, resolves INTERCEPTOR_KEY: if an interceptor is present, it is cast to xw
     * and this is wrapped in a ReleasableContinuation, otherwise this itself is used; the choice
     * is cached, so later calls return the same object without resolving again.
     */
    public final gw intercepted() {
        gw continuation = this.intercepted;
        if (continuation != null) {
            return continuation;
        }
        iw continuationInterceptor = (iw) getContext().resolve(ClassNames.INTERCEPTOR_KEY);
        gw releasableContinuation;
        if (continuationInterceptor != null) {
            xw coroutineDispatcher = (xw) continuationInterceptor;
            releasableContinuation = new ReleasableContinuation(coroutineDispatcher, this);
        } else {
            releasableContinuation = this;
        }
        this.intercepted = releasableContinuation;
        return releasableContinuation;
    }

    @Override
    public void releaseIntercepted() {
        gw continuation = this.intercepted;
        // Only a ReleasableContinuation wrapper needs releasing; when nothing was intercepted or
        // the cache holds this itself, the method just stores the sentinel.
        if (continuation != null && continuation != this) {
            KeyedItem keyedItem = getContext().resolve(ClassNames.INTERCEPTOR_KEY);
            Preconditions2.checkNotNull(keyedItem);
            iw continuationInterceptor = (iw) keyedItem;
            ReleasableContinuation releasable = (ReleasableContinuation) continuation;
            AtomicReferenceFieldUpdater updater = ReleasableContinuation.REUSABLE_UPDATER;
            // Wait while another thread still holds the reusable slot
            while (updater.get(releasable) == ReusableMarkers.CLAIMED) {
            }
            Object state = updater.get(releasable);
            CancellableHandle handle;
            if (state instanceof CancellableHandle) {
                handle = (CancellableHandle) state;
            } else {
                handle = null;
            }
            if (handle != null) {
                handle.detach();
            }
        }
        this.intercepted = ResumeSentinel.ALREADY_COMPLETE;
    }

    public InterceptedContinuation(gw continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
