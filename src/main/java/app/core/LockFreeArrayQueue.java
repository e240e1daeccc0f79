/*
 * Stores elements in a fixed ring of AtomicReferenceArray slots, with head, tail and two flags
 * packed into one long that changes only by compare-and-set, so producers and consumers retry
 * instead of blocking. addLast reports full, frozen or closed through its return code, and
 * removeFirstOrNull returns a sentinel once the queue is frozen. grow freezes the queue, copies
 * the pending elements into one new queue of double capacity and links it as next, and every
 * caller of grow gets that same successor. Slots reserved but not yet filled carry over as
 * IntValue placeholders, which the late producer then overwrites.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A simple lock-free (thread-safe) queue implementation that uses an array to store elements.
 * Once frozen, its contents are copied into a queue of twice the capacity.
 */
public final class LockFreeArrayQueue {

    public static final AtomicReferenceFieldUpdater NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeArrayQueue.class, Object.class, "_next$volatile");
    public static final AtomicLongFieldUpdater STATE_UPDATER =
            AtomicLongFieldUpdater.newUpdater(LockFreeArrayQueue.class, "_state$volatile");
    /**
     * Returned by removeFirstOrNull while this queue is frozen, telling the caller to continue in
     * the queue returned by grow.
     */
    public static final Easing REMOVE_FROZEN_SENTINEL_AND_NONFROZEN_VALUE = new Easing("REMOVE_FROZEN", 7);

    // State word: head in bits 0-29, tail in bits 30-59, then the frozen and closed flags.
    private static final int MAX_CAPACITY_MASK = 0x3fffffff;
    private static final long TAIL_MASK = 0xfffffffc0000000L;
    private static final long RESET_TAIL = 0xf00000003fffffffL;
    private static final long FROZEN_MASK = 0x1000000000000000L;
    private static final long CLOSED_MASK = 0x2000000000000000L;

    public final int capacity;
    public final boolean allowOverwrite;

    // Accessed by name through NEXT_UPDATER and STATE_UPDATER.
    private volatile Object _next$volatile;
    private volatile long _state$volatile;
    public final AtomicReferenceArray array;
    /**
     * capacity - 1, which turns the 30-bit head and tail counters into slot indexes; for capacity
     * 8, counter 13 maps to slot 5.
     */
    public final int mask;

    /**
     * @param initialCapacity the initial capacity of the queue, must be a power of 2.
     * @param allowOverwrite when set, addLast does not wait for the target slot to be empty.
     */
    public LockFreeArrayQueue(int initialCapacity, boolean allowOverwrite) {
        this.capacity = initialCapacity;
        this.allowOverwrite = allowOverwrite;
        this.mask = initialCapacity - 1;
        this.array = new AtomicReferenceArray<>(initialCapacity);
        if (mask > MAX_CAPACITY_MASK) {
            throw new IllegalStateException("Check failed.");
        }
        // capacity must be a power of two: 8 & 7 is 0 and passes, while 6 & 5 is 4 and fails; the
        // mask must also fit in 30 bits.
        if ((initialCapacity & mask) != 0) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * @return 0 (added), 1 (full or frozen) or 2 (closed)
     */
    public final int addLast(Object element) {
        while (true) {
            long state = STATE_UPDATER.get(this);

            if ((state & (FROZEN_MASK | CLOSED_MASK)) != 0) {
                if ((state & CLOSED_MASK) != 0) return 2;

                return 1;
            }

            int mask = this.mask;
            int head = (int) (state & MAX_CAPACITY_MASK);

            int tail = (int)((state & TAIL_MASK) >> 30);

            // The ring counts as full while two slots are still free, so at most capacity - 2
            // elements are held; for capacity 8 with head 0, tail 6 is full.
            if (((tail + 2) & mask) == (head & mask)) {
                return 1;
            }

            AtomicReferenceArray array = this.array;
            // A non-null slot at the tail means a consumer has moved head but not yet cleared that
            // slot; without allowOverwrite the producer waits for it.
            if (allowOverwrite || array.get(tail & mask) == null) {
                int newTail = (tail + 1) & MAX_CAPACITY_MASK;
                long newState = (state & RESET_TAIL) | (long) newTail << 30;

                // The tail is claimed by the CAS and the element stored afterwards, which is why
                // consumers can see a claimed slot that is still null.
                if (STATE_UPDATER.compareAndSet(this, state, newState)) {
                    array.set(tail & mask, element);

                    // While the queue is frozen, also place the element into the grown copy.
                    LockFreeArrayQueue curr = this;
                    int ttail = tail;
                    for (;;) {
                        long state2 = STATE_UPDATER.get(curr);
                        if ((state2 & FROZEN_MASK) != 0) {
                            // If the successor's slot still holds the placeholder for this tail,
                            // it is replaced and the next successor is checked in turn; any other
                            // content ends the walk.
                            curr = curr.grow();
                            int index = ttail & curr.mask;
                            var element2 = curr.array.get(index);
                            moveElement:
                            {
                                if (element2 instanceof IntValue) {
                                    if (((IntValue) element2).value == ttail) {
                                        curr.array.set(index, element);
                                        break moveElement;
                                    }
                                }

                                curr = null;
                            }

                            if (curr == null) break;
                        } else {
                            break;
                        }
                    }

                    return 0;
                }
            } else {
                // Small queues, or ones more than half full, report full so the caller can grow; a
                // queue of 1024 or more that is under half full retries instead.
                if (capacity < 1 << 10 || ((tail - head) & MAX_CAPACITY_MASK) > (capacity >> 1)) {
                    return 1;
                }
            }
        }
    }

    /**
     * Marks this queue as closed so that no more elements can be added.
     * @return `true` if this queue is closed or `false` if it is already frozen.
     */
    public final boolean close() {
        while (true) { // lock-free loop on state
            long state = STATE_UPDATER.get(this);
            if ((state & CLOSED_MASK) != 0) {
                return true;
            }

            if ((state & FROZEN_MASK) != 0) {
                return false;
            }

            if (STATE_UPDATER.compareAndSet(this, state, state | CLOSED_MASK)) {
                return true;
            }
        }
    }

    public final LockFreeArrayQueue grow() {
        for (;;) {
            long state = STATE_UPDATER.get(this);
            // The freeze is retried until it sticks; once frozen, this state holds the final head
            // and tail.
            if ((state & FROZEN_MASK) == 0 && !STATE_UPDATER.compareAndSet(this, state, (state | FROZEN_MASK))) {
                continue;
            }
            for (;;) {
                var next = NEXT_UPDATER.get(this);
                if (next != null) return (LockFreeArrayQueue) next;
                LockFreeArrayQueue newQueue = new LockFreeArrayQueue(capacity * 2, allowOverwrite);
                // The copy keeps the same counter values, so each element lands at its counter &
                // newQueue.mask.
                int head = (int) (state & MAX_CAPACITY_MASK);
                int tail = (int)((state & TAIL_MASK) >> 30);

                // Copy the pending elements; empty slots become placeholders holding their position.
                while ((head & (capacity - 1)) != (tail & (capacity - 1))) {
                    var v = array.get(head & (capacity - 1));
                    if (v == null) v = new IntValue(head);
                    newQueue.array.set(head & newQueue.mask, v);
                    head++;
                }

                // The successor inherits head, tail and the closed flag, with frozen cleared so it
                // accepts elements.
                STATE_UPDATER.set(newQueue, state & ~FROZEN_MASK);
                // Only one successor wins the CAS; a queue built by a losing thread is dropped,
                // and the winner is returned on the next pass.
                while (!NEXT_UPDATER.compareAndSet(this, null, newQueue)) {
                    if (NEXT_UPDATER.get(this) != null) break;
                }
            }
        }
    }

    public final Object removeFirstOrNull() {
        for (;;) { // lock-free loop on state
            long state = STATE_UPDATER.get(this);
            if ((state & FROZEN_MASK) != 0) return REMOVE_FROZEN_SENTINEL_AND_NONFROZEN_VALUE;

            int mask = this.mask;
            int head = (int) (state & MAX_CAPACITY_MASK);
            int tail = (int)((state & TAIL_MASK) >> 30 & mask);

            if ((head & mask) == tail) {
                return null;
            }
            AtomicReferenceArray array = this.array;
            Object element = array.get(head & mask);
            // The producer has claimed this slot but not stored its element; with allowOverwrite
            // this reads as empty, otherwise the consumer spins.
            if (element == null) {
                if (allowOverwrite) return null;
                continue;
            }
            // A placeholder means the element has not arrived yet, so the queue reads as empty.
            if (element instanceof IntValue) return null;

            int newHead = (head + 1) & MAX_CAPACITY_MASK;
            long newState = (state & ~(long) MAX_CAPACITY_MASK) | newHead;
            if (STATE_UPDATER.compareAndSet(this, state, newState)) {
                // The slot is cleared only after head moves, which is what the null check in
                // addLast waits for.
                array.set(head & mask, null);
                return element;
            } else {
                // With allowOverwrite a lost CAS still returns the element: the new head is
                // written into the current unfrozen queue reached through grow, and the slot at
                // that queue's head is cleared.
                if (allowOverwrite) {
                    LockFreeArrayQueue curr = this;
                    for (;;) {
                        long state2 = STATE_UPDATER.get(curr);
                        int head2 = (int) (state2 & MAX_CAPACITY_MASK);
                        if ((state2 & FROZEN_MASK) != 0) {
                            curr = curr.grow();
                        } else {
                            if (STATE_UPDATER.compareAndSet(curr, state2, (state2 & ~(long) MAX_CAPACITY_MASK) | newHead)) {
                                curr.array.set(head2 & curr.mask, null);
                                curr = null;
                            }
                        }
                        if (curr == null) break;
                    }
                    return element;
                }
            }
        }
    }
}
