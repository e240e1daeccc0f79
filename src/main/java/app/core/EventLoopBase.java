/*
 * Single-thread event loop with two stores of pending work. One atomic slot holds null, a lone
 * Runnable, a LockFreeArrayQueue or the CLOSED marker, and a separately locked heap holds delayed
 * tasks whose index 0 is treated as the earliest. enqueueTask and dispatch push into the slot and
 * unpark the loop thread, and drainDelayed moves due delayed tasks across. getNextTime may run one
 * ready task per call and returns how long the loop may park: 0 while work is ready, nanoseconds
 * to the earliest delayed task, or Long.MAX_VALUE. shutdown sets the completed flag, closes the
 * slot, runs what is ready and passes leftover delayed tasks to postDelayed. After that, new work
 * goes to FallbackLoop or postDelayed.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public abstract class EventLoopBase extends EventLoop implements Delay {
    /**
     * The updaters find their fields by the string names given here, so renaming one of the
     * volatile fields below makes class initialisation fail.
     */
    public static final AtomicReferenceFieldUpdater _queue$volatile$FU = AtomicReferenceFieldUpdater.newUpdater(EventLoopBase.class, Object.class, "_queue$volatile");
    public static final AtomicReferenceFieldUpdater _delayed$volatile$FU = AtomicReferenceFieldUpdater.newUpdater(EventLoopBase.class, Object.class, "_delayed$volatile");
    public static final AtomicIntegerFieldUpdater _isCompleted$volatile$FU = AtomicIntegerFieldUpdater.newUpdater(EventLoopBase.class, "_isCompleted$volatile");
    /**
     * Stays null until the first scheduleDelayed installs a DelayedTaskQueue.
     */
    private volatile Object _delayed$volatile = null;
    /**
     * When a second task arrives, a lone Runnable here is promoted to a queue, and shutdown turns
     * an empty slot into CLOSED.
     */
    private volatile Object _queue$volatile = null;
    /**
     * Set to 1 by shutdown. tryEnqueue and scheduleDelayed check it and stop accepting work.
     */
    private volatile int _isCompleted$volatile = 0;

    /**
     * Due delayed tasks are drained first, so they enter the slot ahead of this task. The loop
     * thread is unparked only when another thread enqueues, because the loop thread itself will
     * see the task on its next getNextTime. A rejected task goes to FallbackLoop.
     */
    public void enqueueTask(Runnable runnable) {
        drainDelayed();
        if (tryEnqueue(runnable)) {
            Thread thread = getThread();
            if (Thread.currentThread() != thread) {
                LockSupport.unpark(thread);
                return;
            }
            return;
        }
        FallbackLoop.instance.enqueueTask(runnable);
    }

    /**
     * Retries until the slot accepts the task, returning false once the completed flag is set, the
     * slot is CLOSED, or addLast returns 2.
     */
    public final boolean tryEnqueue(Runnable runnable) {
        while (true) {
            Object obj = _queue$volatile$FU.get(this);
            if (_isCompleted$volatile$FU.get(this) != 0) {
                return false;
            }
            // An empty slot takes the task directly. The CAS repeats only while the slot is still
            // null, and any other new state sends control back to the outer loop.
            if (obj == null) {
                do {
                    if (_queue$volatile$FU.compareAndSet(this, null, runnable)) {
                        return true;
                    }
                } while (_queue$volatile$FU.get(this) == null);
            } else if (obj instanceof LockFreeArrayQueue) {
                LockFreeArrayQueue lockFreeArrayQueue = (LockFreeArrayQueue) obj;
                int addLast = lockFreeArrayQueue.addLast(runnable);
                if (addLast != 0) {
                    // On result 1 the queue is swapped for grow() and the outer loop retries the
                    // add against whatever now sits in the slot.
                    if (addLast == 1) {
                        LockFreeArrayQueue grow = lockFreeArrayQueue.grow();
                        do {
                            if (_queue$volatile$FU.compareAndSet(this, obj, grow)) {
                                break;
                            }
                        } while (_queue$volatile$FU.get(this) == obj);
                    } else if (addLast == 2) {
                        return false;
                    }
                } else {
                    return true;
                }
            } else if (obj != Preconditions2.CLOSED) {
                LockFreeArrayQueue lockFreeArrayQueue2 = new LockFreeArrayQueue(8, true);
                lockFreeArrayQueue2.addLast((Runnable) obj);
                lockFreeArrayQueue2.addLast(runnable);
                do {
                    if (_queue$volatile$FU.compareAndSet(this, obj, lockFreeArrayQueue2)) {
                        return true;
                    }
                } while (_queue$volatile$FU.get(this) == obj);
            } else {
                return false;
            }
        }
    }

    @Override
    public final long getNextTime() {
        Object removeFirstOrNull;
        DelayedNode peek = null;
        CompletionState closed = Preconditions2.CLOSED;
        // Work done by runNextTask counts as a pass, and 0 tells the caller to call again at once.
        if (runNextTask()) {
            return 0L;
        }
        // Draining before polling lets delayed tasks that are already due run in this same pass.
        drainDelayed();
        while (true) {
            Object obj = _queue$volatile$FU.get(this);
            if (obj != null) {
                if (obj instanceof LockFreeArrayQueue) {
                    LockFreeArrayQueue lockFreeArrayQueue = (LockFreeArrayQueue) obj;
                    removeFirstOrNull = lockFreeArrayQueue.removeFirstOrNull();
                    // The frozen sentinel means this queue can no longer serve removals. Its
                    // grow() copy is installed and the poll repeats.
                    if (removeFirstOrNull != LockFreeArrayQueue.REMOVE_FROZEN_SENTINEL) {
                        break;
                    }
                    LockFreeArrayQueue grow = lockFreeArrayQueue.grow();
                    do {
                        if (_queue$volatile$FU.compareAndSet(this, obj, grow)) {
                            break;
                        }
                    } while (_queue$volatile$FU.get(this) == obj);
                } else if (obj == closed) {
                    removeFirstOrNull = null;
                    break;
                } else {
                    // A lone Runnable is taken by swapping the slot back to null. If another
                    // thread changes the slot first, the poll repeats.
                    do {
                        if (_queue$volatile$FU.compareAndSet(this, obj, null)) {
                            removeFirstOrNull = obj;
                            break;
                        }
                    } while (_queue$volatile$FU.get(this) == obj);
                }
            } else {
                removeFirstOrNull = null;
                break;
            }
        }
        Runnable runnable = (Runnable) removeFirstOrNull;
        if (runnable != null) {
            runnable.run();
            return 0L;
        }
        EntryOptions entryOptions = taskQueue;
        long delay = Long.MAX_VALUE;
        // Any entries in taskQueue mean there is more to do, so the loop must not park.
        if (!(entryOptions == null || entryOptions.isEmpty())) {
            delay = 0;
        }
        if (delay == 0) {
            return 0L;
        }
        // Nothing ran in this pass, so the slot is checked again: a lone Runnable means work
        // arrived and returns 0, and CLOSED means only delayed tasks could still wake the loop,
        // which is answered with Long.MAX_VALUE.
        Object obj2 = _queue$volatile$FU.get(this);
        if (obj2 != null) {
            if (obj2 instanceof LockFreeArrayQueue) {
                LockFreeArrayQueue lockFreeArrayQueue2 = (LockFreeArrayQueue) obj2;
                long state = LockFreeArrayQueue.STATE_UPDATER.get(lockFreeArrayQueue2);
                // head and tail indices differ while the queue still holds tasks
                if (((int) (0x3fffffffL & state)) != ((int) ((state & 0xfffffffc0000000L) >> 30))) {
                    return 0L;
                }
            } else if (obj2 == closed) {
                return Long.MAX_VALUE;
            } else {
                return 0L;
            }
        }
        DelayedTaskQueue delayedTaskQueue = (DelayedTaskQueue) _delayed$volatile$FU.get(this);
        // Without a delayed queue nothing can come due, so the loop may park without limit.
        if (delayedTaskQueue == null) {
            return Long.MAX_VALUE;
        }
        synchronized (delayedTaskQueue) {
            DelayedNode[] nodes = delayedTaskQueue.heap;
            if (nodes != null) {
                peek = nodes[0];
            }
        }
        if (peek == null) {
            return Long.MAX_VALUE;
        }
        // For example, a head due 5_000_000 ns from now returns 5_000_000, and an overdue head
        // gives a negative difference that is reported as 0.
        long nanoTime = peek.time - System.nanoTime();
        if (nanoTime < 0) {
            return 0L;
        }
        return nanoTime;
    }

    /**
     * Moves due delayed tasks into the slot one per lock acquisition. It stops at the first head
     * that is not yet due or that tryEnqueue refuses. The time is sampled once, so tasks that fall
     * due during the drain wait for the next call.
     */
    public final void drainDelayed() {
        DelayedTaskQueue delayedTaskQueue = (DelayedTaskQueue) _delayed$volatile$FU.get(this);
        if (delayedTaskQueue == null || DelayedTaskQueue.SIZE_UPDATER.get(delayedTaskQueue) == 0) {
            return;
        }
        long nanoTime = System.nanoTime();
        DelayedNode delayedNode;
        do {
            synchronized (delayedTaskQueue) {
                DelayedNode[] nodes = delayedTaskQueue.heap;
                delayedNode = null;
                DelayedNode first = nodes != null ? nodes[0] : null;
                // move the earliest delayed task to the queue once it is due
                if (first != null && (nanoTime - first.time >= 0 ? tryEnqueue(first) : false)) {
                    // The head leaves the heap only after tryEnqueue has taken it, so a refused
                    // head keeps its place.
                    delayedNode = delayedTaskQueue.removeAt(0);
                }
            }
        } while (delayedNode != null);
    }

    /**
     * Reports empty only when taskQueue is absent or empty, the delayed heap is absent or has size
     * 0, and the slot is null, CLOSED or a queue with equal indices. A lone Runnable makes it
     * non-empty.
     */
    public final boolean isQueueEmpty() {
        EntryOptions entryOptions = this.taskQueue;
        if (entryOptions != null ? entryOptions.isEmpty() : true) {
            DelayedTaskQueue delayedTaskQueue = (DelayedTaskQueue) _delayed$volatile$FU.get(this);
            if (delayedTaskQueue == null || DelayedTaskQueue.SIZE_UPDATER.get(delayedTaskQueue) == 0) {
                Object obj = _queue$volatile$FU.get(this);
                if (obj != null) {
                    if (obj instanceof LockFreeArrayQueue) {
                        LockFreeArrayQueue lockFreeArrayQueue = (LockFreeArrayQueue) obj;
                        long state = LockFreeArrayQueue.STATE_UPDATER.get(lockFreeArrayQueue);
                        // The low 30 bits and bits 30–59 of the state are compared. For example,
                        // state (7L << 30) | 7 compares 7 with 7 and reports empty.
                        return ((int) (0x3fffffffL & state)) == ((int) ((state & 0xfffffffc0000000L) >> 30));
                    } else if (obj != Preconditions2.CLOSED) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Handles the outcome of adding the node. Result 1, which is forced when the loop has
     * completed, hands the node to postDelayed. Result 2 does nothing further. Result 0 leaves the
     * node in this heap. Any other value throws.
     */
    public final void scheduleDelayed(long now, DelayedNode delayedNode) {
        int result;
        DelayedNode first = null;
        if (_isCompleted$volatile$FU.get(this) != 0) {
            result = 1;
        } else {
            DelayedTaskQueue delayedTaskQueue = (DelayedTaskQueue) _delayed$volatile$FU.get(this);
            if (delayedTaskQueue == null) {
                DelayedTaskQueue delayedTaskQueue2 = new DelayedTaskQueue();
                delayedTaskQueue2.time = now;
                // The queue is installed lazily. The empty-bodied loop retries only while the
                // field is still null, and whichever thread's queue won is read back below.
                while (!_delayed$volatile$FU.compareAndSet(this, null, delayedTaskQueue2) && _delayed$volatile$FU.get(this) == null) {
                }
                Object obj2 = _delayed$volatile$FU.get(this);
                Preconditions2.checkNotNull(obj2);
                delayedTaskQueue = (DelayedTaskQueue) obj2;
            }
            result = delayedNode.add(now, delayedTaskQueue, this);
        }
        if (result != 0) {
            if (result == 1) {
                postDelayed(now, delayedNode);
                return;
            }
            if (result != 2) {
                throw new IllegalStateException("unexpected result");
            }
        } else {
            DelayedTaskQueue delayedTaskQueue3 = (DelayedTaskQueue) _delayed$volatile$FU.get(this);
            if (delayedTaskQueue3 != null) {
                synchronized (delayedTaskQueue3) {
                    DelayedNode[] nodes = delayedTaskQueue3.heap;
                    if (nodes != null) {
                        first = nodes[0];
                    }
                }
            }
            // Only a node that became the heap head shortens the time the loop thread may be
            // parked for, so only then is it woken.
            if (first == delayedNode) {
                Thread thread = getThread();
                if (Thread.currentThread() != thread) {
                    LockSupport.unpark(thread);
                }
            }
        }
    }

    /**
     * Converts milliseconds to nanoseconds with saturation. 9223372036854 is Long.MAX_VALUE /
     * 1_000_000, so larger inputs become Long.MAX_VALUE instead of overflowing. For example, 1500
     * ms becomes 1_500_000_000 ns.
     */
    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, ByteBuffer2 continuation) {
        long nanos;
        if (timeMillis <= 0) {
            nanos = 0;
        } else if (timeMillis >= 9223372036854L) {
            nanos = Long.MAX_VALUE;
        } else {
            nanos = 1000000L * timeMillis;
        }
        // Delays at or above Long.MAX_VALUE / 2 nanoseconds schedule nothing here.
        if (nanos < 4611686018427387903L) {
            long nanoTime = System.nanoTime();
            DelayedTask2 delayedTask2 = new DelayedTask2(this, nanos + nanoTime, continuation);
            scheduleDelayed(nanoTime, delayedTask2);
            // The continuation gets a cancellation handler built around the same delayed task that
            // was scheduled.
            continuation.onCancellation(new ResumeTask(2, delayedTask2));
        }
    }

    /**
     * Timeouts are passed to the main dispatcher rather than kept on this loop.
     */
    @Override
    public VoidCallback invokeOnTimeout(long timeMillis, Runnable2 block, Composable context) {
        return MainDispatcherHolder.mainDispatcher.invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public final void dispatch(Composable context, Runnable block) {
        enqueueTask(block);
    }

    @Override
    public void shutdown() {
        LoopThreadLocal.current.set(null);
        _isCompleted$volatile$FU.set(this, 1);
        CompletionState closed = Preconditions2.CLOSED;
        closeQueue:
        while (true) {
            Object obj = _queue$volatile$FU.get(this);
            if (obj != null) {
                if (obj instanceof LockFreeArrayQueue) {
                    ((LockFreeArrayQueue) obj).close();
                    break;
                } else if (obj == closed) {
                    break;
                } else {
                    LockFreeArrayQueue lockFreeArrayQueue = new LockFreeArrayQueue(8, true);
                    lockFreeArrayQueue.addLast((Runnable) obj);
                    do {
                        if (_queue$volatile$FU.compareAndSet(this, obj, lockFreeArrayQueue)) {
                            break closeQueue;
                        }
                    } while (_queue$volatile$FU.get(this) == obj);
                }
            } else if (_queue$volatile$FU.compareAndSet(this, null, closed)) {
                break;
            }
        }
        do {
        } while (getNextTime() <= 0);
        // A single time sample is passed with every leftover node given to postDelayed.
        long nanoTime = System.nanoTime();
        while (true) {
            DelayedTaskQueue delayedTaskQueue = (DelayedTaskQueue) _delayed$volatile$FU.get(this);
            if (delayedTaskQueue == null) {
                return;
            }
            DelayedNode delayedNode;
            // Each leftover node is removed under the queue's lock one at a time, and the loop
            // ends once the heap size reaches 0.
            synchronized (delayedTaskQueue) {
                if (DelayedTaskQueue.SIZE_UPDATER.get(delayedTaskQueue) > 0) {
                    delayedNode = delayedTaskQueue.removeAt(0);
                } else {
                    delayedNode = null;
                }
            }
            if (delayedNode == null) {
                break;
            }
            postDelayed(nanoTime, delayedNode);
        }
    }
}
