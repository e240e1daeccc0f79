/*
 * Pairs an int count, which starts at zero, with its own ReentrantLock.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter
{
    public int count;
    public final ReentrantLock lock;
    
    public LockedCounter() {
        this.lock = new ReentrantLock();
    }
}
