/*
 * Plain data holder whose code, name, path, key and timestamp are fixed at construction, while
 * count and enabled stay public and mutable so holders of the record can update them in place.
 */
package app.core;

public final class CacheRecord {

    public final int code;
    public final String name;
    public final String path;
    public final String key;
    public final long timestamp;
    public int count;
    public boolean enabled;

    public CacheRecord(int code, String name, String path, String key, long timestamp, int count, boolean enabled) {
        this.code = code;
        this.name = name;
        this.path = path;
        this.key = key;
        this.timestamp = timestamp;
        this.count = count;
        this.enabled = enabled;
    }
}
