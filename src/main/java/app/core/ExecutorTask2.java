package app.core;

import java.util.concurrent.Executor;

/** Stores an {@link Executor}, its paired callback and a lock object. */
public final class ExecutorTask2 {
    public final Object lock = new Object();
    public final Executor executor;
    public final ContextHolder callback;

    public ExecutorTask2(Executor executor, ContextHolder callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
