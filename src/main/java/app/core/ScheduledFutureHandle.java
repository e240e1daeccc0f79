/*
 * Wraps a ScheduledFuture so that completing the callback cancels it. cancel(false) lets a run
 * already in progress finish rather than interrupting its thread.
 */
package app.core;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements VoidCallback {
    public final ScheduledFuture future;

    public ScheduledFutureHandle(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void onComplete() {
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + "]";
    }
}
