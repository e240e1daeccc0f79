/*
 * Delegates get and getSize to the wrapped resource, and keeps a count and a recycled flag under
 * this object's lock that enforce the order of calls: acquire, then matching releases, then at
 * most one recycle.
 */
package app.core;

/**
 * A resource that several users hold at once: each acquire is matched by a release, and when the count
 * falls to zero the listener is told so that the resource can be cached or recycled.
 */
public final class SharedResource implements Resource {
    public final Resource resource;
    public final boolean isMemoryCacheable;
    public final boolean isRecyclable;
    public final Object key;
    public final ResourceReleaseListener listener;
    /**
     * Number of acquires not yet released; recycle needs it to be zero.
     */
    public int acquired;
    public boolean isRecycled;

    public SharedResource(Resource resource, boolean isMemoryCacheable, boolean isRecyclable, Object key, ResourceReleaseListener listener) {
        this.resource = resource;
        this.isMemoryCacheable = isMemoryCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public Object get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        // Recycling is refused while any holder remains, and a second recycle is refused too.
        if (acquired > 0) {
            throw new IllegalStateException("Cannot recycle a resource while it is still acquired");
        }
        if (isRecycled) {
            throw new IllegalStateException("Cannot recycle a resource that has already been recycled");
        }
        isRecycled = true;
        // A non-recyclable wrapper is still marked recycled, so later acquires fail, but the
        // wrapped resource is left untouched.
        if (isRecyclable) {
            resource.recycle();
        }
    }

    public synchronized void acquire() {
        if (isRecycled) {
            throw new IllegalStateException("Cannot acquire a recycled resource");
        }
        acquired++;
    }

    public void release() {
        boolean last;
        synchronized (this) {
            if (acquired <= 0) {
                throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
            }
            // The count changes under the lock, but the listener runs after the lock is let go, so
            // the callback never runs while this object is locked; only the release that takes the
            // count from 1 to 0 notifies.
            last = --acquired == 0;
        }
        if (last && listener != null) {
            listener.onResourceReleased(key, this);
        }
    }
}
