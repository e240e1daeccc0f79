/*
 * Mutable per-component record holding a ComponentName, a bound flag, a queue, a retry count and a
 * side channel. A new record starts unbound, with an empty queue and zero retries.
 */
package app.core;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ComponentRecord {
    public final ComponentName name;
    public boolean bound;
    public final ArrayDeque queue;
    public int retryCount;
    public NotificationSideChannel sideChannel;

    public ComponentRecord(ComponentName componentName) {
        super();
        this.bound = false;
        this.queue = new ArrayDeque();
        this.retryCount = 0;
        this.name = componentName;
    }
}
