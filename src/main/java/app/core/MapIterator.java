/*
 * Walks the slots of an OrderedHashMap and yields entries, keys or values according to the mode
 * fixed at construction. Mode 0 gives MapEntry objects, mode 1 gives keys, and any other value
 * gives values. Every next call checks the map's modification count and bounds-checks nextIndex
 * against usedEntries. It then records the position as lastIndex, moves nextIndex past it and
 * calls advanceToValid.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MapIterator extends ElementIterator implements Iterator, ChunkSequence {
    public final int mode;

    public MapIterator(final OrderedHashMap map, int mode) {
        super(0);
        this.mode = mode;
        Preconditions2.checkParameter("map", map);
        this.data = map;
        // -1 means no element has been returned yet.
        this.lastIndex = -1;
        // Snapshot of modCount that checkForComodification compares against to detect changes to
        // the map during iteration.
        this.expectedModCount = ((OrderedHashMap) this.data).modCount;
        // Runs the same advance step that ends every next call, so the first next starts from an
        // already advanced position.
        this.advanceToValid();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Example: with nextIndex 2 and usedEntries 3, next returns slot 2. A later call throws
        // once advanceToValid has left nextIndex at 3 or more.
        switch (this.mode) {
            case 0: {
                this.checkForComodification();
                final int position = this.nextIndex;
                // Positions at or beyond usedEntries are past the last used slot, so iteration is
                // exhausted.
                if (position >= ((OrderedHashMap) this.data).usedEntries) {
                    throw new NoSuchElementException();
                }
                this.nextIndex = position + 1;
                this.lastIndex = position;
                // Built from the map and slot position before advancing, so it refers to the slot
                // just returned.
                MapEntry entry = new MapEntry((OrderedHashMap) this.data, position);
                this.advanceToValid();
                return entry;
            }

            case 1: {
                this.checkForComodification();
                final int position = this.nextIndex;
                if (position >= ((OrderedHashMap) this.data).usedEntries) {
                    throw new NoSuchElementException();
                }
                this.nextIndex = position + 1;
                this.lastIndex = position;
                final Object key = ((OrderedHashMap) this.data).keyArray[position];
                this.advanceToValid();
                return key;
            }
            default: {
                this.checkForComodification();
                final int position = this.nextIndex;
                if (position >= ((OrderedHashMap) this.data).usedEntries) {
                    throw new NoSuchElementException();
                }
                this.nextIndex = position + 1;
                this.lastIndex = position;
                final Object[] array = ((OrderedHashMap) this.data).valueArray;
                Preconditions2.checkNotNull(array);
                Object value = array[this.lastIndex];
                this.advanceToValid();
                return value;
            }
        }
    }
}
