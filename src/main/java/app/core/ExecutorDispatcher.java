/*
 * Adapts a plain Executor into a dispatcher that can also run delayed work. Delayed requests use
 * the executor only when it is a ScheduledExecutorService; otherwise, or when scheduling is
 * rejected, they fall through to Dispatchers.DEFAULT_DELAY. A rejection is wrapped in a
 * CancellationException that cancels the job found in the caller's context under ClassNames.KEY,
 * if there is one. Equality and hashing follow the wrapped executor's identity, and toString
 * delegates to it.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends KeyedResource implements Delay {
	public final Executor executor;

	public ExecutorDispatcher(Executor executor) {
		this.executor = executor;
		// Cancelled delayed tasks are then removed from the pool's queue at once, instead of
		// staying there until their delay elapses.
		if (executor instanceof ScheduledThreadPoolExecutor poolExecutor) {
			poolExecutor.setRemoveOnCancelPolicy(true);
		}
	}

	@Override
	public final VoidCallback scheduleDelayed(long delayMillis, Runnable2 timerAction, Composable context) {
		ScheduledExecutorService scheduledExecutor = null;
		Executor executor = this.executor;
		ScheduledFuture scheduledFuture = null;
		if (executor instanceof ScheduledExecutorService service) {
			scheduledExecutor = service;
		}
		if (scheduledExecutor != null) {
			try {
				// A returned future becomes a cancellable handle below; a null future means there
				// was either no scheduler or a rejection.
				scheduledFuture = scheduledExecutor.schedule(
						timerAction, delayMillis, TimeUnit.MILLISECONDS);
			} catch (RejectedExecutionException e) {
				CancellationException cause = new CancellationException("The task was rejected");
				cause.initCause(e);
				// The job is cancelled with the rejection as its cause, but the action is still
				// handed to the default delay below, so it is scheduled there anyway.
				Activatable deferred = (Activatable) context.get(ClassNames.KEY);
				if (deferred != null) {
					((DeferredHolder) deferred).cancel(cause);
				}
			}
		}
		if (scheduledFuture != null) {
			return new ScheduledFutureHandle(scheduledFuture);
		}
		return Dispatchers.DEFAULT_DELAY.scheduleDelayed(delayMillis, timerAction, context);
	}

	@Override
	public final void scheduleResumeAt(long delayMillis, ByteBuffer2 continuation) {
		ScheduledFuture scheduledFuture = null;
		Executor executor = this.executor;
		Executor executor2 = executor instanceof ScheduledExecutorService service ? service : null;

		if (executor2 != null) {
			ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) executor2;
			ScheduledFuture scheduledFuture2 = null;
			// The scheduled task carries both this dispatcher and the continuation whose context
			// is used on rejection.
			MultiTask task = new MultiTask(11, this, continuation);
			Composable context = continuation.context;
			try {
				scheduledFuture2 = scheduledExecutor.schedule(
						task, delayMillis, TimeUnit.MILLISECONDS);
			} catch (RejectedExecutionException e) {
				CancellationException cause = new CancellationException("The task was rejected");
				cause.initCause(e);
				Activatable deferred = (Activatable) context.get(ClassNames.KEY);
				if (deferred != null) {
					((DeferredHolder) deferred).cancel(cause);
				}
			}
			scheduledFuture = scheduledFuture2;
		}
		if (scheduledFuture != null) {
			// A cancellation handler wrapping the future is attached only when this executor
			// accepted the task; otherwise the whole request goes to the default delay.
			continuation.onCancellation(new ResumeTask(0, scheduledFuture));
		} else {
			Dispatchers.DEFAULT_DELAY.scheduleResumeAt(delayMillis, continuation);
		}
	}

	@Override
	public final void dispatch(Composable context, Runnable block) {
		try {
			// On rejection the job is cancelled first, and the block is then still dispatched
			// through ChannelOptions.INSTANCE rather than dropped.
			this.executor.execute(block);
		} catch (RejectedExecutionException e) {
			CancellationException cause = new CancellationException("The task was rejected");
			cause.initCause(e);
			Activatable deferred = (Activatable) context.get(ClassNames.KEY);
			if (deferred != null) {
				((DeferredHolder) deferred).cancel(cause);
			}

			Dispatchers2 default_config = AppConstants.DEFAULT_CONFIG;
			ChannelOptions.INSTANCE.dispatch(context, block);
		}
	}

	@Override
	public final void close() {
		Executor executor = this.executor;
		// Only an ExecutorService can be shut down; other executors are left untouched. shutdown
		// lets queued tasks finish but accepts no new ones.
		ExecutorService executor2 = executor instanceof ExecutorService
				? (ExecutorService) executor
				: null;
		if (executor2 != null) {
			executor2.shutdown();
		}
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj) {
		// Equal only when both wrap the very same executor object, which matches the
		// identity-based hash below.
		return obj instanceof ExecutorDispatcher && ((ExecutorDispatcher) obj).executor == this.executor;
	}

	@Override // java.lang.Object
	public final int hashCode() {
		return System.identityHashCode(executor);
	}

	@Override // java.lang.Object
	public final String toString() {
		return this.executor.toString();
	}
}
