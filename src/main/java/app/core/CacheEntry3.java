/*
 * Value object that pairs a key with a freshly created EntryStore and a disposable flag. Equality
 * and hashing use the key, the store and the flag, and a refCount term that is always zero is
 * folded into both the hash and the text form.
 */
package app.core;

public final class CacheEntry3 {
    public final Object key;
    public final EntryStore store;
    public boolean disposable;

    public CacheEntry3(Object key) {
        EntryStore entryStore = new EntryStore();
        this.key = key;
        this.store = entryStore;
        // Every entry starts out not disposable. The field is public and mutable, so callers may
        // change it later, and doing so changes the results of equals and hashCode.
        this.disposable = false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CacheEntry3)) {
            return false;
        }
        CacheEntry3 other = (CacheEntry3) object;
        return Preconditions2.areEqual(this.key, other.key)
                && Preconditions2.areEqual(this.store, other.store)
                && this.disposable == other.disposable;
    }

    @Override
    public final int hashCode() {
        Object object = this.key;
        int result = (object == null ? 0 : object.hashCode()) * 31;
        result = (this.store.hashCode() + result) * 31;
        result = (Integer.hashCode(0) + result) * 31;
        return Boolean.hashCode(this.disposable) + result;
    }

    @Override
    public final String toString() {
        return "Entry(key=" + this.key + ", store=" + this.store + ", refCount=0, isDisposable=" + this.disposable + ")";
    }
}
