/*
 * Daemon thread of a WorkerPool that loops: it finds a task, runs it, and parks when no task is
 * found. findTask first claims a CPU permit from the pool's packed control word. Without a permit
 * it only takes tasks flagged repeating, which run treats as blocking work. With a permit it draws
 * from the pool's global and blocking queues and its own local queue, then steals from other
 * workers through trySteal. An idle worker pushes itself onto a lock-free parked stack and waits
 * out the keep-alive time. If the pool is above its core size, the worker then removes itself and
 * moves the last worker into its slot.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public final class PoolWorker extends Thread {
    // The updater finds its field by name
    public static final AtomicIntegerFieldUpdater workerCtlUpdater =
            AtomicIntegerFieldUpdater.newUpdater(PoolWorker.class, "workerCtl$volatile");
    public final WorkerPool pool;

    public final WorkQueue localQueue;

    /**
     * Carries a claimed task out of trySteal's inner scan to its return point. It is cleared as
     * soon as the task is read.
     */
    public final SerializableHolder handoff;
    public WorkerState state;

    /**
     * Set to -1 while the worker waits in the parked stack. Any other value ends that wait, and
     * the worker CASes it from -1 to 1 only when it retires itself.
     */
    private volatile int workerCtl$volatile;
    /**
     * Holds the pool's sentinel while the worker is not in the parked stack. Otherwise it links to
     * the worker below this one in the stack.
     */
    private volatile Object nextParkedWorker;

    /**
     * Slot of this worker in pool.workers. Live slots run from 1 to the created count, and 0 means
     * the worker has been removed.
     */
    private volatile int indexInArray;
    public int seed;

    /**
     * Passed to findTask as helpQuiescence. It is cleared after a search finds nothing.
     */
    public boolean scanning;
    /**
     * Set by trySteal to the shortest wait before a victim's last task may be taken, or 0 if no
     * victim had one.
     */
    public long parkNanos;
    /**
     * End of the current keep-alive wait in System.nanoTime units. 0 means no wait is armed.
     */
    public long spinDeadline;

    public PoolWorker(WorkerPool workerPool, int index) {
        super();
        pool = workerPool;
        setDaemon(true);
        setContextClassLoader(WorkerPool.class.getClassLoader());

        localQueue = new WorkQueue();
        handoff = new SerializableHolder();
        state = WorkerState.DORMANT;
        nextParkedWorker = WorkerPool.sentinel;

        int t = (int) System.nanoTime();
        // A xorshift generator whose state is 0 stays 0 forever, so a zero time sample is replaced
        // by 42.
        seed = t == 0 ? 42 : t;
        updateIndex(index);
    }

    // Returns whether the worker held a CPU permit, which is released here
    public final boolean transitionState(WorkerState newState) {
        WorkerState oldState = state;
        boolean wasAcquired = oldState == WorkerState.CPU_ACQUIRED;

        if (wasAcquired) {
            // Bits 42 and up of the control word count free CPU permits. Adding 1<<42 returns the
            // permit this worker held, and findTask takes one by subtracting the same amount.
            WorkerPool.controlUpdater.addAndGet(pool, 4398046511104L);
        }

        if (oldState != newState) {
            state = newState;
        }

        return wasAcquired;
    }

    public final void setNextParkedWorker(Object value) {
        nextParkedWorker = value;
    }

    public final void updateIndex(int idx) {
        // Index 0 gives names like "pool-worker-TERMINATED". Any other index is put into the name
        // as a number.
        setName(pool.name + "-worker-" + (idx == 0 ? "TERMINATED" : String.valueOf(idx)));
        indexInArray = idx;
    }

    public final DelayedRunnable pollAnyQueue() {
        // A coin flip picks which of the global and blocking queues is polled first, so neither is
        // always served before the other.
        int r = nextRandom(2);
        WorkerPool p = pool;
        if (r == 0) {
            DelayedRunnable task = (DelayedRunnable) p.globalQueue.poll();
            if (task != null) {
                return task;
            }
            return (DelayedRunnable) p.blockingQueue.poll();
        }
        DelayedRunnable task = (DelayedRunnable) p.blockingQueue.poll();
        if (task != null) {
            return task;
        }
        return (DelayedRunnable) p.globalQueue.poll();
    }

    // Tries to take a task from another worker; otherwise records how long to wait before retrying
    public final DelayedRunnable trySteal(int mode) {
        AtomicLongFieldUpdater ctl = WorkerPool.controlUpdater;
        WorkerPool p = pool;
        // The low 21 bits of the control word hold the number of created workers, which is also
        // the highest used slot.
        int size = (int) (ctl.get(p) & 0x1fffffL);
        // With fewer than two workers there is no other worker to steal from.
        if (size < 2) {
            return null;
        }

        int r = nextRandom(size);
        long waitTime = Long.MAX_VALUE;

        for (int k = 0; k < size; k++) {
            // Slots are visited in a cycle over 1..size from a random start. With size 4 and r =
            // 2, the visits go 3, 4, 1, 2.
            if (++r > size) {
                r = 1;
            }
            PoolWorker victim = (PoolWorker) p.workers.get(r);
            if (victim == null || victim == this) {
                continue;
            }

            WorkQueue vQueue = victim.localQueue;
            DelayedRunnable stolen;

            if (mode == 3) {
                stolen = vQueue.pollLastScheduled();
            } else {
                vQueue.getClass();
                int h = WorkQueue.headUpdater.get(vQueue);
                int t = WorkQueue.tailUpdater.get(vQueue);
                // Mode 1 takes only tasks counted as blocking, so the buffer scan stops once the
                // victim's blocking count reaches 0.
                boolean mayHaveBlocking = mode == 1;

                stolen = null;
                loop:
                while (h != t) {
                    if (mayHaveBlocking && WorkQueue.blockingTasksUpdater.get(vQueue) == 0) {
                        break;
                    }
                    h++;
                    // The head is advanced before each try, so a slot that yields null is skipped
                    // and the next slot is tried.
                    stolen = vQueue.pollBuffer(h - 1, mayHaveBlocking);
                    if (stolen != null) {
                        break loop;
                    }
                }
            }

            // -1: task taken, -2: nothing to take, positive: nanos until the victim's last task may be taken
            SerializableHolder h = handoff;
            long parkTime;
            if (stolen == null) {
                parkTime = -2L;
                AtomicReferenceFieldUpdater lsU = WorkQueue.lastScheduledUpdater;
                scan:
                for (;;) {
                    DelayedRunnable lastScheduled = (DelayedRunnable) lsU.get(vQueue);
                    if (lastScheduled == null) break;
                    // Repeating tasks match mode bit 1 and others match bit 2. Mode 3 accepts both
                    // kinds, and mode 1 accepts only repeating ones.
                    if (((lastScheduled.repeating ? 1 : 2) & mode) == 0) break;
                    SchedulerConfig.INSTANCE.getClass();
                    // The task can only be taken once PARK_THRESHOLD_NANOS has passed since its
                    // stored time. If only part of that time has passed, the remainder becomes
                    // this victim's wait.
                    long elapsed = System.nanoTime() - lastScheduled.delayMillis;
                    if (elapsed < SchedulerConfig.PARK_THRESHOLD_NANOS) {
                        parkTime = SchedulerConfig.PARK_THRESHOLD_NANOS - elapsed;
                        break;
                    }
                    do {
                        // If the CAS fails but the slot still holds the same task, it is retried.
                        // If another thread replaced the task, the outer loop rereads the slot.
                        if (lsU.compareAndSet(vQueue, lastScheduled, null)) {
                            h.value = lastScheduled;
                            parkTime = -1L;
                            break scan;
                        }
                    } while (lsU.get(vQueue) == lastScheduled);
                }
            } else {
                parkTime = -1L;
                h.value = stolen;
            }

            if (parkTime == -1L) {
                DelayedRunnable result = (DelayedRunnable) h.value;
                h.value = null;
                return result;
            }
            if (parkTime > 0L) {
                waitTime = Math.min(waitTime, parkTime);
            }
        }

        // The smallest positive wait over all victims is kept. Long.MAX_VALUE means none was seen
        // and is stored as 0.
        parkNanos = waitTime == Long.MAX_VALUE ? 0L : waitTime;
        return null;
    }

    public final DelayedRunnable findTask(boolean helpQuiescence) {
        if (state != WorkerState.CPU_ACQUIRED) {
            AtomicLongFieldUpdater ctl = WorkerPool.controlUpdater;
            WorkerPool p = pool;
            long val;
            do {
                val = ctl.get(p);
                // This reads the free CPU permit count from bits 42 to 62 of the control word.
                int cpuCount = (int) ((val & 0x7ffffc0000000000L) >> 42);
                if (cpuCount == 0) {
                    // No CPU permit available: only blocking tasks may run
                    WorkQueue local = localQueue;

                    local.getClass();
                    DelayedRunnable result = null;
                    outer:
                    while (true) {
                        AtomicReferenceFieldUpdater lsU = WorkQueue.lastScheduledUpdater;
                        DelayedRunnable lastScheduled = (DelayedRunnable) lsU.get(local);
                        // A repeating last-scheduled task is claimed directly. Otherwise the
                        // buffer is scanned backwards from the tail while blocking tasks remain.
                        if (lastScheduled == null || !lastScheduled.repeating) {
                            int h = WorkQueue.headUpdater.get(local);
                            int t = WorkQueue.tailUpdater.get(local);
                            DelayedRunnable polled;
                            while (true) {
                                if (h == t || WorkQueue.blockingTasksUpdater.get(local) == 0) {
                                    break outer;
                                }
                                t--;
                                polled = local.pollBuffer(t, true);
                                if (polled != null) {
                                    break;
                                }
                            }
                            result = polled;
                            break;
                        } else {
                            while (!lsU.compareAndSet(local, lastScheduled, null)) {
                                if (lsU.get(local) != lastScheduled) continue outer;
                            }
                            result = lastScheduled;
                            break;
                        }
                    }
                    if (result != null) {
                        return result;
                    }
                    DelayedRunnable blockingResult = (DelayedRunnable) p.blockingQueue.poll();
                    // When the local queue has no blocking task, the pool's blocking queue is
                    // tried, then stealing in blocking-only mode.
                    return blockingResult != null ? blockingResult : trySteal(1);
                }
            } while (!ctl.compareAndSet(p, val, val - 4398046511104L));
            state = WorkerState.CPU_ACQUIRED;
        }

        if (helpQuiescence) {
            // The global queues are checked before the local queue with a chance of 1 in 2 ×
            // corePoolSize, for example 1 in 8 with a core size of 4.
            boolean preferLocal = nextRandom(pool.corePoolSize * 2) == 0;
            if (preferLocal) {
                DelayedRunnable task = pollAnyQueue();
                if (task != null) {
                    return task;
                }
            }
            WorkQueue local = localQueue;
            local.getClass();
            // The local last-scheduled slot is emptied atomically, so only one thread can take the
            // task in it.
            DelayedRunnable lastScheduled = (DelayedRunnable) WorkQueue.lastScheduledUpdater.getAndSet(local, null);
            if (lastScheduled == null) {
                lastScheduled = local.pollLastScheduled();
            }
            if (lastScheduled != null) {
                return lastScheduled;
            }
            if (!preferLocal) {
                DelayedRunnable task = pollAnyQueue();
                if (task != null) {
                    return task;
                }
            }
        } else {
            // Without helpQuiescence the local queue is not polled here. Only the global queues
            // are polled, and then stealing covers both task kinds.
            DelayedRunnable task = pollAnyQueue();
            if (task != null) {
                return task;
            }
        }
        return trySteal(3);
    }

    public final int getIndexInArray() {
        return indexInArray;
    }

    public final Object getNextParkedWorker() {
        return nextParkedWorker;
    }

    // Xorshift random number in [0, bound)
    public final int nextRandom(int bound) {
        int s = seed;
        s ^= s << 13;
        s ^= s >> 17;
        s ^= s << 5;
        seed = s;
        // A power-of-two bound keeps only the low bits: bound 8 gives s & 7. Other bounds clear
        // the sign bit first so the remainder is not negative: bound 6 gives (s & 0x7FFFFFFF) % 6.
        int mask = bound - 1;
        if ((bound & mask) == 0) {
            return s & mask;
        }
        return (s & 0x7FFFFFFF) % bound;
    }

    @Override
    public final void run() {
        while (true) {
            boolean didHelpWork = false;
            while (true) {
                WorkerPool p = pool;
                if (WorkerPool.shutdownUpdater.get(p) != 0 || state == WorkerState.TERMINATED) {
                    // Moving to TERMINATED also gives back a held CPU permit before the thread
                    // ends.
                    transitionState(WorkerState.TERMINATED);
                    return;
                }

                DelayedRunnable task = findTask(scanning);
                if (task != null) {
                    WorkerPool poolRef = pool;
                    // A found task clears any pending steal wait and any armed keep-alive
                    // deadline.
                    parkNanos = 0L;
                    spinDeadline = 0L;
                    if (state == WorkerState.PARKING) {
                        state = WorkerState.BLOCKING;
                    }

                    if (task.repeating) {
                        // A repeating task runs as blocking work: the CPU permit is given back
                        // before it runs.
                        boolean cpuWasAcquired = transitionState(WorkerState.BLOCKING);
                        // If a permit was released, a new worker is requested. If that request
                        // fails and the pool cannot compensate, one more request is made.
                        if (cpuWasAcquired
                                && !poolRef.tryCreateWorker()
                                && !poolRef.canCompensate(WorkerPool.controlUpdater.get(poolRef))) {
                            poolRef.tryCreateWorker();
                        }
                        try {
                            task.run();
                        } catch (Throwable ex) {
                            Thread t = Thread.currentThread();
                            // Exceptions go to the thread's uncaught-exception handler, so the
                            // worker keeps running.
                            t.getUncaughtExceptionHandler().uncaughtException(t, ex);
                        }
                        // This subtracts 1<<21, lowering the counter held in bits 21 to 41 of the
                        // control word once the repeating task finishes.
                        WorkerPool.controlUpdater.addAndGet(poolRef, -2097152L);

                        if (state != WorkerState.TERMINATED) {
                            state = WorkerState.DORMANT;
                        }
                    } else {
                        try {
                            task.run();
                        } catch (Throwable ex) {
                            Thread t = Thread.currentThread();
                            t.getUncaughtExceptionHandler().uncaughtException(t, ex);
                        }
                    }
                    break;
                }

                scanning = false;
                // A nonzero wait means a victim's task will become stealable soon. The first time,
                // the worker searches again at once; the next time, it parks for that long.
                if (parkNanos != 0L) {
                    if (!didHelpWork) {
                        didHelpWork = true;
                        continue;
                    }
                    transitionState(WorkerState.PARKING);
                    // This clears any pending interrupt, which would otherwise make parkNanos
                    // return at once.
                    Thread.interrupted();
                    LockSupport.parkNanos(parkNanos);
                    parkNanos = 0L;
                    break;
                }

                if (nextParkedWorker != WorkerPool.sentinel) {
                    // Already in the parked stack: park until woken or the keep-alive time runs out
                    workerCtlUpdater.set(this, -1);
                    while (nextParkedWorker != WorkerPool.sentinel) {
                        if (workerCtlUpdater.get(this) != -1
                                || WorkerPool.shutdownUpdater.get(pool) != 0
                                || state == WorkerState.TERMINATED) {
                            break;
                        }
                        transitionState(WorkerState.PARKING);
                        Thread.interrupted();
                        // The deadline is armed once, on the first park, so spurious wakeups do
                        // not extend it.
                        if (spinDeadline == 0L) {
                            spinDeadline = System.nanoTime() + pool.keepAliveNanos;
                        }
                        LockSupport.parkNanos(pool.keepAliveNanos);
                        if (System.nanoTime() - spinDeadline >= 0L) {
                            spinDeadline = 0L;
                            synchronized (pool.workers) {
                                if (WorkerPool.shutdownUpdater.get(p) != 0) {
                                    continue;
                                }
                                // A worker does not retire while the created count is at or below
                                // corePoolSize.
                                if ((int) (WorkerPool.controlUpdater.get(p) & 0x1fffffL) <= pool.corePoolSize) {
                                    continue;
                                }
                                // If this CAS fails, a waker changed the mark first, so the worker
                                // stays.
                                if (!workerCtlUpdater.compareAndSet(this, -1, 1)) {
                                    continue;
                                }
                                // Remove this worker and move the last worker into its slot
                                int oldIdx = indexInArray;
                                updateIndex(0);
                                pool.onIndexChanged(this, oldIdx, 0);
                                // getAndDecrement returns the old count, which is the highest
                                // slot. For example, with 5 workers and index 2 retiring, the
                                // worker in slot 5 moves to slot 2 and slot 5 is cleared.
                                int last = (int) (WorkerPool.controlUpdater.getAndDecrement(pool) & 0x1fffffL);
                                if (last != oldIdx) {
                                    Object w = pool.workers.get(last);
                                    Preconditions2.checkNotNull(w);
                                    PoolWorker moved = (PoolWorker) w;
                                    pool.workers.set(oldIdx, moved);
                                    moved.updateIndex(oldIdx);
                                    pool.onIndexChanged(moved, last, oldIdx);
                                }
                                pool.workers.set(last, null);
                            }
                            // The wait loop sees TERMINATED and exits, and the top of the run loop
                            // then ends the thread.
                            state = WorkerState.TERMINATED;
                        }
                    }
                    continue;
                }

                // Push this worker onto the parked workers stack
                if (nextParkedWorker != WorkerPool.sentinel) {
                    continue;
                }
                // Pushes this worker with a CAS on the packed head. The low 21 bits hold the head
                // worker's slot, and the upper bits are a version counter.
                for (;;) {
                    long oldPacked = WorkerPool.parkedUpdater.get(pool);
                    int selfIdx = indexInArray;
                    Object head = pool.workers.get((int) (oldPacked & 0x1fffffL));
                    setNextParkedWorker(head);
                    // Each push increments the version. (3<<21)|2 becomes (4<<21)|selfIdx, so a
                    // CAS against a stale value read before the push fails.
                    long newPacked = (oldPacked + 2097152L) & ~0x1fffffL;
                    if (WorkerPool.parkedUpdater.compareAndSet(pool, oldPacked, newPacked | selfIdx)) {
                        break;
                    }
                }
                // The loop searches for tasks once more before the parking branch is reached.
                continue;
            }
        }
    }
}
