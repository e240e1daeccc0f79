package app.core;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock held while a drawable is drawn into a pooled bitmap, so no two threads draw at once.
 */
public final class DrawLocks {
    public static final Lock BITMAP_LOCK = new ReentrantLock();

    private DrawLocks() {
    }
}
