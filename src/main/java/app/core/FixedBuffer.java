/*
 * A synchronized last-in, first-out pool of at most maxSize objects. acquire hands back the most
 * recently released one, or null when the pool is empty.
 */
package app.core;

/** A pool holding at most a fixed number of released objects, reused before new ones are made. */
public class FixedBuffer {
    public final Object[] items;
    public int size;

    public FixedBuffer(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxSize];
    }

    public synchronized Object acquire() {
        if (size == 0) {
            return null;
        }
        size--;
        Object item = items[size];
        // Clearing the slot drops the pool's reference once the object is handed out.
        items[size] = null;
        return item;
    }

    public synchronized boolean release(Object item) {
        // Compares by identity, and only over occupied slots, so releasing the same instance twice
        // throws.
        for (int i = 0; i < size; i++) {
            if (items[i] == item) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (size < items.length) {
            items[size++] = item;
            return true;
        }
        // A full pool refuses the object, which stays with the caller.
        return false;
    }
}
