/*
 * Pool that resets Action1 objects and keeps them in a deque. Mode 1 uses a default-capacity
 * ArrayDeque, and any other mode uses one with initial capacity 0; both start empty.
 */
package app.core;

import java.util.ArrayDeque;

public final class RecycleQueue {
    public final ArrayDeque queue;

    public RecycleQueue(final int i) {
        switch (i) {
            case 1:
                this.queue = new ArrayDeque();
                return;
            default:
                char[] array = BitmapHandlerUtils.HEX_DIGITS;
                this.queue = new ArrayDeque(0);
        }
    }

    /**
     * data and result are cleared before queueing, so a pooled instance holds no earlier values.
     * The method lock guards the ArrayDeque, which is not thread-safe on its own.
     */
    public synchronized void recycle(final Action1 action1) {
        action1.data = null;
        action1.result = null;
        this.queue.offer(action1);
    }
}
