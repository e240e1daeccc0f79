package app.core;

/** Holds a runnable to run once (TaskRunnable3 kind 10 runs and clears it). */
public final class RunnableHolder {
    public Runnable pendingRunnable;
}
