package app.core;

/** A value made once, on first use, by its supplier (a system service, a disk cache...). */
public class CacheConfig implements LoadTarget {
    public final ValueProvider2 supplier;
    public volatile Object value;

    public CacheConfig(ValueProvider2 supplier) {
        this.supplier = supplier;
    }

    public final Object get() {
        Object v = value;
        if (v == null) {
            synchronized (this) {
                v = value;
                if (v == null) {
                    v = supplier.provide();
                    value = v;
                }
            }
        }
        return v;
    }

    @Override
    public final DiskCache getCache() {
        return (DiskCache) get();
    }
}
