/*
 * Holds one shared cached thread pool with no upper bound; the private constructor keeps the class
 * from being instantiated.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared background executors. */
public final class BackgroundExecutors {
    public static final ExecutorService io = Executors.newCachedThreadPool();

    private BackgroundExecutors() {
    }
}
