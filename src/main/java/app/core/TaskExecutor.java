package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs tasks on its own threads, now ({@link #execute}) or after a delay ({@link #schedule}). */
public class TaskExecutor implements Executor {
    public final String name;
    public final ScheduledExecutorService service;

    public TaskExecutor(String name, int threads) {
        this.name = name;
        this.service = new ScheduledThreadPoolExecutor(Math.max(1, threads), r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }

    /** Runs the task once the delay (in nanoseconds) has passed. */
    public void schedule(Runnable task, long delayNanos) {
        service.schedule(task, Math.max(0, delayNanos), TimeUnit.NANOSECONDS);
    }

    public void shutdown() {
        service.shutdownNow();
    }
}
