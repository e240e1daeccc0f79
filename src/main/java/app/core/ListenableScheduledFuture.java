/*
 * Joins two futures into one that is both listenable and scheduled. Results, completion,
 * cancellation state and listeners come from the listenable delegate, while remaining delay and
 * ordering come from the scheduled future. Cancellation goes to the delegate first and reaches the
 * scheduled future only when that call succeeds.
 */
package app.core;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ListenableScheduledFuture extends DelegatingObject implements ScheduledFuture, ExecutableFuture, Future {
    public final ListenableFuture delegate;
    public final ScheduledFuture scheduledFuture;

    public ListenableScheduledFuture(ListenableFuture future, ScheduledFuture scheduledFuture) {
        this.delegate = future;
        this.scheduledFuture = scheduledFuture;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    public final boolean cancelFuture(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // If the delegate refuses, for example because it has already completed, the scheduled
        // future is left running and false is returned.
        boolean cancelled = this.cancelFuture(mayInterruptIfRunning);
        if (cancelled) {
            this.scheduledFuture.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Object o) {
        // Ordering depends only on the scheduled future's delay; an argument that is not a Delayed
        // throws ClassCastException.
        return this.scheduledFuture.compareTo((Delayed) o);
    }

    @Override
    public final Object delegate() {
        return this.delegate;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.scheduledFuture.getDelay(unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
