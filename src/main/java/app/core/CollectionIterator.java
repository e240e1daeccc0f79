package app.core;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.core.gt;

public final class CollectionIterator implements Iterator {
    // 0 iterates keys, 1 entries, anything else values
    public final int mode;
    public final gt map;
    public final gt owner;
    public int expectedModCount;
    public int nextIndex;
    public int lastIndex;

    public CollectionIterator(gt compactMap, int i) {
        this.mode = i;
        this.map = compactMap;
        this.owner = compactMap;
        this.expectedModCount = compactMap.O00o;
        this.nextIndex = compactMap.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        gt compactMap = this.owner;
        if (compactMap.O00o != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.nextIndex;
        this.lastIndex = i;
        Object result;
        switch (this.mode) {
            case 0:
                result = this.map.OO0o()[i];
                break;
            case 1:
                result = new IndexedMapEntry(this.map, i);
                break;
            default:
                result = this.map.OOo0()[i];
                break;
        }
        int next = this.nextIndex + 1;
        this.nextIndex = next >= compactMap.O00O ? -1 : next;
        return result;
    }

    @Override // java.util.Iterator
    public final void remove() {
        gt compactMap = this.owner;
        if (compactMap.O00o != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        int i2 = this.lastIndex;
        if (i2 < 0) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        this.expectedModCount += 32;
        compactMap.remove(compactMap.OO0o()[i2]);
        this.nextIndex--;
        this.lastIndex = -1;
    }
}
