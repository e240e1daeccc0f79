/*
 * Cancellation node that forwards a throwable to its wrapped handler at most once, even when
 * onCancelled is called repeatedly or from several threads.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends CancelHandlerNode {
    /**
     * The updater atomically flips _invoked$volatile from 0 to 1, and its field-name string has to
     * match the declared field exactly.
     */
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    public final ThrowableHandler handler;
    private volatile int _invoked$volatile;

    public InvokeOnceHandler(ThrowableHandler throwableHandler) {
        this.handler = throwableHandler;
        this._invoked$volatile = 0;
    }

    @Override // app.core.CancelHandlerNode
    public final boolean isOneShot() {
        // Reports the node as one-shot, which matches the single delivery guarded in onCancelled.
        return true;
    }

    @Override // app.core.CancelHandlerNode
    public final void onCancelled(Throwable th) {
        // Only the first call reaches the wrapped handler
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.handler.invoke(th);
        }
    }
}
