package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to an active resource; the cleanup thread takes it from the queue once the resource is gone. */
public final class CleanupRef extends WeakReference<Object> {

    public CleanupRef(Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
    }
}
