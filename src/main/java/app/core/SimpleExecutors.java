package app.core;

import java.util.concurrent.Executor;

/** Shared executors of the image engine. */
public final class SimpleExecutors {
    /** Runs each callback on the calling thread. */
    public static final Executor DIRECT = DirectExecutor.INSTANCE;

    private SimpleExecutors() {
    }
}
