/*
 * Caches values up to a total size and evicts the least recently used entries once the sum exceeds
 * maxSize. Each value is stored in an ObjectIntHolder whose kind field records its size, and
 * currentSize keeps the running sum. Subclasses override sizeOf to weigh values and entryRemoved
 * to be told about evictions, replacements and rejected values.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BoundedCache
{
    public final long maxSize;
    public long currentSize;
    public final LinkedHashMap entries;

    public BoundedCache(long n) {
        // Access-ordered, so iteration starts at the least recently used entry
        this.entries = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = n;
    }

    /**
     * Evicts from the head of the access-ordered map, which is the least recently used entry,
     * until the total fits n; with maxSize 3 and unit sizes, a fourth put drops the oldest key.
     */
    public final synchronized void trimToSize(long n) {
        while (this.currentSize > n) {
            final Iterator iterator = this.entries.entrySet().iterator();
            final Map.Entry entry = (Map.Entry) iterator.next();
            final ObjectIntHolder objectIntHolder = (ObjectIntHolder) entry.getValue();
            this.currentSize -= objectIntHolder.kind;
            final Object key = entry.getKey();
            iterator.remove();
            this.entryRemoved(key, objectIntHolder.value);
        }
    }

    public final synchronized Object get(final Object key) {
        final ObjectIntHolder objectIntHolder = (ObjectIntHolder) this.entries.get(key);
        Object value = null;
        if (objectIntHolder != null) {
            value = objectIntHolder.value;
        }
        return value;
    }

    public int sizeOf(final Object v) {
        return 1;
    }

    public void entryRemoved(final Object k, final Object v) {
    }

    public final synchronized Object put(final Object k, final Object v) {
        final int sizeOf = this.sizeOf(v);
        Object value;
        // A value as large as the whole cache is never stored: it goes straight to entryRemoved
        // and put returns null.
        if (sizeOf >= this.maxSize) {
            this.entryRemoved(k, v);
            value = null;
        }
        else {
            if (v != null) {
                this.currentSize += sizeOf;
            }
            ObjectIntHolder objectIntHolder;
            if (v == null) {
                objectIntHolder = null;
            }
            else {
                objectIntHolder = new ObjectIntHolder(sizeOf, v);
            }
            final ObjectIntHolder put = (ObjectIntHolder) this.entries.put(k, objectIntHolder);
            // Replacing a key subtracts the old size, and the old value is reported only when it
            // is not equal to the new one.
            if (put != null) {
                this.currentSize -= put.kind;
                if (!put.value.equals(v)) {
                    this.entryRemoved(k, put.value);
                }
            }
            // Trimming runs after the insert; the new entry is the most recently used, so older
            // entries go first.
            this.trimToSize(this.maxSize);
            if (put != null) {
                value = put.value;
            }
            else {
                value = null;
            }
        }
        return value;
    }
}
