/*
 * Editor for one DiskCache entry. newFile hands out the entry's first clean file, and abort ends
 * the edit as unsuccessful through DiskCache.completeEdit. Entry state is read under the DiskCache
 * lock, and the entry hands out files only while this editor is its currentEditor.
 */
package app.core;

import java.io.File;
import java.io.IOException;

public final class CacheEditor {
    public final Object cache;
    public final Object writtenFlags;
    public final Object entry;
    public boolean written;

    public CacheEditor(CacheConfig config, Provider2 provider) {
        this.cache = new NetworkStateCallback(this);
        this.writtenFlags = config;
        this.entry = provider;
    }

    public void abort() throws IOException {
        DiskCache.completeEdit((DiskCache) cache, this, false);
    }

    public File newFile() {
        File file;
        synchronized ((DiskCache) cache) {
            CacheEntry2 cacheEntry = (CacheEntry2) entry;
            // An editor that has been replaced or finished on this entry can no longer hand out
            // files.
            if (cacheEntry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // For an entry that is not yet readable, slot 0 is marked written; that is why
            // writtenFlags exists only when the entry was not readable.
            if (!cacheEntry.readable) {
                ((boolean[]) writtenFlags)[0] = true;
            }
            file = cacheEntry.cleanFiles[0];
            ((DiskCache) cache).directory.mkdirs();
        }
        return file;
    }

    public CacheEditor(DiskCache diskCache, CacheEntry2 cacheEntry) {
        this.cache = diskCache;
        this.entry = cacheEntry;
        // One flag per value slot, sized to the cache's valueCount; readable entries get null.
        this.writtenFlags = cacheEntry.readable ? null : new boolean[diskCache.valueCount];
    }
}
