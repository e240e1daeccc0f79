/*
 * Wraps a QueuedTask in an AbstractOwnableSynchronizer so a thread can be recorded as its owner
 * through setOwner. run does nothing, and toString returns the wrapped task's text.
 */
package app.core;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class ThreadOwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final QueuedTask runnable;

    @Override
    public final void run() {
    }

    public ThreadOwnedRunnable(QueuedTask task) {
        this.runnable = task;
    }

    @Override
    public final String toString() {
        return this.runnable.toString();
    }

    /**
     * Public static route to the protected setExclusiveOwnerThread, so other classes can set or
     * clear the owner.
     */
    public static void setOwner(ThreadOwnedRunnable lockRunnable, Thread thread) {
        lockRunnable.setExclusiveOwnerThread(thread);
    }
}
