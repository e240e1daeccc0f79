/*
 * Timeout that never expires: the check does nothing, and setting a timeout or deadline leaves the
 * object unchanged and returns it.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends Timeout {
    @Override
    public final void throwIfReached() {}

    @Override
    public final Timeout timeout(long timeout) {
        Preconditions2.checkNotNull("unit", TimeUnit.MILLISECONDS);
        return this;
    }

    @Override
    public final Timeout deadline(long deadlineNanoTime) {
        return this;
    }
}
