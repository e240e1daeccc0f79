/*
 * A future completed from outside, either with a value or by mirroring another future. Both paths
 * claim the value slot with a compare-and-set from null, so only the first completion wins and
 * later attempts return false.
 */
package app.core;

public final class FutureSetter extends FutureBase {
    public FutureSetter() {
    }

    public final boolean tryCompleteWithValue(Object v) {
        if (v == null) {
            // Null is stored as the NULL_VALUE sentinel, because a null slot means the future is
            // not yet completed.
            v = FutureSupport.NULL_VALUE;
        }
        if (FutureSupport.helper.casValue(this, null, v)) {
            FutureSupport.complete(this, false);
            return true;
        }
        return false;
    }

    public final boolean setFuture(ExecutableFuture future) {
        if (future == null) {
            throw new NullPointerException();
        } else {
            Object o = this.value;
            if (o == null) {
                if (future.isDone()) {
                    Object s = FutureSupport.getFutureValue(future);
                    if (FutureSupport.helper.casValue(this, null, s)) {
                        FutureSupport.complete(this, false);
                        return true;
                    }
                    return false;
                } else {
                    // The runnable claims the slot while the other future is still running, and is
                    // registered as its listener.
                    SetFutureRunnable runnable = new SetFutureRunnable(this, future);
                    if (FutureSupport.helper.casValue(this, null, runnable)) {
                        try {
                            future.addListener(runnable, DirectExecutor.INSTANCE);
                            return true;
                        } catch (Throwable th) {
                            // If registering fails, the placeholder is swapped for a Failure (or
                            // Failure.FALLBACK if building one fails); the call still returns
                            // true.
                            Failure failure;
                            try {
                                failure = new Failure(th);
                            } catch (Exception | Error e) {
                                failure = Failure.FALLBACK;
                            }
                            FutureSupport.helper.casValue(this, runnable, failure);
                            return true;
                        }
                    } else {
                        o = this.value;
                    }
                }
            }
            // If this future was already cancelled, the stored cause is passed on to cancel the
            // given future.
            if (o instanceof Cancellation) {
                future.cancel(((Cancellation) o).cause);
            }
            return false;
        }
    }
}
