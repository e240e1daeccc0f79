/*
 * Size-bounded cache of Resource values that weighs each entry by its reported size and reports
 * removals to an optional ResourceEngine listener.
 */
package app.core;

public final class WeightedCache extends BoundedCache {
    public ResourceEngine sizeTracker;
    @Override
    public final void entryRemoved(Object obj, Object obj2) {
        DigestUpdatable relocationKeyDigest = (DigestUpdatable) obj;
        Resource resource = (Resource) obj2;
        ResourceEngine engine = sizeTracker;
        // A removal is reported only when sizeTracker has been assigned after construction and the
        // removed value is non-null.
        if (engine != null && resource != null) {
            engine.listener.onResourceRemoved(resource, true);
        }
    }

    public WeightedCache(long codToken) {
        super(codToken);
    }

    @Override
    public final int sizeOf(Object obj) {
        Resource resource = (Resource) obj;
        if (resource == null) {
            // A null value is weighed as 1 rather than 0.
            return 1;
        }
        return resource.getSize();
    }
}
