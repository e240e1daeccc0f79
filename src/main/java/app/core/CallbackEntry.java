package app.core;

import java.util.concurrent.Executor;

/** A callback of a load and the executor it is told on; equal when the callbacks are. */
public final class CallbackEntry {
    public final ResourceRequest cb;
    public final Executor executor;

    public CallbackEntry(ResourceRequest cb, Executor executor) {
        this.cb = cb;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallbackEntry && cb.equals(((CallbackEntry) o).cb);
    }

    @Override
    public int hashCode() {
        return cb.hashCode();
    }
}
