/*
 * Holds an optional timeout in nanoseconds and an optional absolute deadline on the
 * System.nanoTime clock. timeout takes milliseconds and rejects negative values; deadline sets the
 * absolute value, and clearDeadline and clearTimeout reset each part. throwIfReached fails when
 * the current thread is interrupted or the deadline has passed. NONE is one shared
 * ImmediateTimeout.
 */
package app.core;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public long timeoutNanos;
    public boolean hasDeadline;
    public long deadlineNanoTime;

    public Timeout() {
    }

    public Timeout timeout(long timeout) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNull("unit", unit);
        if (timeout < 0) {
            String str = "timeout < 0: ";
            String value = MathUtils.concatMessage(str, timeout);
            throw new IllegalArgumentException(value.toString());
        }
        // For example 1500 ms becomes 1,500,000,000 ns.
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Subtracting before comparing keeps the test right when nanoTime wraps around; a deadline
        // exactly at the present time counts as reached.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0L) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0L;
        return this;
    }

    public long deadlineNanoTime() {
        // Callers check hasDeadline first, since asking with no deadline set throws.
        if (!hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanoTime;
    }

    public Timeout deadline(long deadline) {
        hasDeadline = true;
        // The value is an absolute System.nanoTime reading, not a duration, as the check in
        // throwIfReached compares it with the current time.
        deadlineNanoTime = deadline;
        return this;
    }

    static {
        ImmediateTimeout immediateTimeout = new ImmediateTimeout();
        NONE = immediateTimeout;
    }

    public static final ImmediateTimeout NONE;

}
