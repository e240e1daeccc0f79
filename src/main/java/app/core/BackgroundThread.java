/*
 * Runs one of two bodies chosen by constructor. The name constructor sets mode 0: a loop that
 * repeatedly takes PingTask entries from FavoritesStore.awaitQueue while holding PingTask.lock and
 * calls timedOut on each, stopping when the queue hands back PingTask.head. The Runnable
 * constructor sets mode 1, which lowers the thread's priority and then runs the runnable.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public final class BackgroundThread extends Thread {
    public final int mode;

    public BackgroundThread(Runnable runnable) {
        super(runnable);
        this.mode = 1;
    }

    public BackgroundThread(String name) {
        super(name);
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PingTask task;
                do {
                    try {
                        do {
                            ReentrantLock reentrantLock = PingTask.lock;
                            reentrantLock.lock();
                            try {
                                // awaitQueue is called while the lock is held; a null result loops
                                // back and asks again.
                                task = FavoritesStore.awaitQueue();
                                // Stop once the head of the queue itself is returned
                                if (task == PingTask.head) {
                                    PingTask.head = null;
                                    return;
                                }
                            } finally {
                                reentrantLock.unlock();
                            }
                        } while (task == null);
                        // timedOut runs after the lock is released. An InterruptedException is
                        // ignored and the loop continues, so the thread ends only through the head
                        // check.
                        task.timedOut();
                    } catch (InterruptedException ignored) {
                    }
                } while (true);
            default:
                // A value of 9 is a positive nice value, which means lower priority than the
                // default of 0; Android's background level is 10.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
        }
    }
}
