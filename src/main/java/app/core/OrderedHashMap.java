/*
 * Implements a Map that keeps insertion order by appending each key and value to parallel arrays,
 * with an open-addressing int table used for lookup. A table cell holds 0 when empty, -1 as a
 * removal marker, or an entry index plus 1. slotOf maps each entry index back to its cell, or
 * holds -1 once the entry is removed. Lookups probe downward from the hashed cell, wrapping at 0,
 * for at most maxProbeDistance + 1 cells. Removed entries leave holes in the arrays until compact
 * or rehash squeezes them out. Growth always raises the table to a larger power of two.
 */
package app.core;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class OrderedHashMap implements Map, Serializable, ScopeMarker {
    /**
     * Shared empty instance that is marked immutable, so any put, remove or clear on it throws
     * UnsupportedOperationException.
     */
    public static final OrderedHashMap EMPTY;
    public boolean immutable;
    /**
     * Incremented by insertions, removals, clear and rehash. Replacing the value of an existing
     * key does not change it.
     */
    public int modCount;
    public Object[] keyArray;
    /**
     * Stays null until the first put or putAll, so code that reads values assumes at least one put
     * has run.
     */
    public Object[] valueArray;
    public int[] slotOf;
    public int[] table;
    /**
     * Largest probe count any insertion has needed. It bounds how far lookups and removals search,
     * and it only grows.
     */
    public int maxProbeDistance;
    public int hashShift;
    public int count;
    /**
     * Number of array positions handed out, including removed holes, so it is always at least
     * count.
     */
    public int usedLength;
    public OrderedView keySetCache;
    public ValuesView valuesCache;
    public OrderedView entrySetCache;
    static {
        OrderedHashMap orderedHashMap = new OrderedHashMap(0);
        orderedHashMap.immutable = true;
        EMPTY = orderedHashMap;
    }
    public OrderedHashMap(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        Object[] oArr = new Object[i];
        int[] iArr = new int[i];
        int iBit = 1;
        if (i >= 1) {
            iBit = i;
        }
        // The table gets a power of two at or below three times the capacity. Capacity 10 gives
        // highestOneBit(30) = 16, and capacity 0 is treated as 1, giving a table of 2.
        int iHighestOneBit = Integer.highestOneBit(iBit * 3);
        int[] iArr2 = new int[iHighestOneBit];
        this.keyArray = oArr;
        this.valueArray = null;
        this.slotOf = iArr;
        this.table = iArr2;
        this.maxProbeDistance = 2;
        this.usedLength = 0;
        // The shift keeps just enough top bits of the hash to index the table. A length of 16 has
        // 27 leading zeros, so the shift is 28 and 4 bits remain, giving cells 0 to 15.
        this.hashShift = Integer.numberOfLeadingZeros(iHighestOneBit) + 1;
    }

    public final int indexOfValue(Object obj) {
        // Scans from the newest position down to the oldest and skips removed entries, so it
        // returns the highest index holding an equal value.
        int i = this.usedLength;
        while (--i >= 0) {
            if (this.slotOf[i] >= 0) {
                Object[] objArr = this.valueArray;
                Preconditions2.checkNotNull(objArr);
                if (Preconditions2.areEqual(objArr[i], obj)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final int indexOfKey(Object obj) {
        int slotIndex = hash(obj);
        int probesLeft = this.maxProbeDistance;
        while (true) {
            int i = this.table[slotIndex];
            // An empty cell ends the probe chain. A -1 marker fails the positive check below and
            // is stepped over, because the key may sit further along the chain.
            if (i == 0) {
                return -1;
            }
            if (i > 0) {
                int i2 = i - 1;
                if (Preconditions2.areEqual(this.keyArray[i2], obj)) {
                    return i2;
                }
            }
            // The cell at the hashed position plus maxProbeDistance more are examined before
            // giving up.
            if (--probesLeft < 0) {
                return -1;
            }
            slotIndex = slotIndex == 0 ? this.table.length - 1 : slotIndex - 1;
        }
    }

    public final void ensureExtraCapacity(int extra) {
        Object[] objArr = this.keyArray;
        int length = objArr.length;
        int used = this.usedLength;
        int free = length - used;
        int removed = used - this.count;
        // compacting is enough when the removed entries free up the needed room
        if (free < extra && free + removed >= extra && removed >= objArr.length / 4) {
            compact(true);
            return;
        }
        int required = used + extra;
        // A negative sum means used + extra overflowed int.
        if (required < 0) {
            throw new OutOfMemoryError();
        }
        if (required > objArr.length) {
            int length2 = objArr.length;
            // Growth is 1.5 times the old length, raised to required if that is smaller. It is
            // capped at 2147483639 unless required exceeds that, in which case Integer.MAX_VALUE
            // is used. For example, length 10 and required 11 give 15.
            int newLength = length2 + (length2 >> 1);
            if (newLength - required < 0) {
                newLength = required;
            }
            if (newLength - 2147483639 > 0) {
                newLength = required > 2147483639 ? Integer.MAX_VALUE : 2147483639;
            }
            Object[] objArrCopyOf = Arrays.copyOf(objArr, newLength);
            Preconditions2.checkExpressionNotNull("copyOf(...)", objArrCopyOf);
            this.keyArray = objArrCopyOf;
            Object[] values = this.valueArray;
            Object[] valuesCopy;
            if (values != null) {
                valuesCopy = Arrays.copyOf(values, newLength);
                Preconditions2.checkExpressionNotNull("copyOf(...)", valuesCopy);
            } else {
                valuesCopy = null;
            }
            this.valueArray = valuesCopy;
            int[] iArrCopyOf = Arrays.copyOf(this.slotOf, newLength);
            Preconditions2.checkExpressionNotNull("copyOf(...)", iArrCopyOf);
            this.slotOf = iArrCopyOf;
            int iBit = 1;
            if (newLength >= 1) {
                iBit = newLength;
            }
            // The table is resized from the new capacity using the constructor's rule, so capacity
            // 15 asks for highestOneBit(45) = 32. It only ever grows.
            int iHighestOneBit = Integer.highestOneBit(iBit * 3);
            if (iHighestOneBit > this.table.length) {
                rehash(iHighestOneBit);
            }
        }
    }

    public final boolean contains(Map.Entry entry) {
        Preconditions2.checkParameterNotNull("entry", entry);
        int iIndexOfKey = indexOfKey(entry.getKey());
        if (iIndexOfKey < 0) {
            return false;
        }
        Object[] objArr = this.valueArray;
        Preconditions2.checkNotNull(objArr);
        // The entry matches only when its key is present and the stored value is equal to the
        // entry's value, with nulls compared the same way.
        return Preconditions2.areEqual(objArr[iIndexOfKey], entry.getValue());
    }

    // multiplicative hashing: the top bits of the product select the table slot
    public final int hash(Object obj) {
        // A null key hashes as 0 and so always starts at cell 0.
        return (obj != null ? obj.hashCode() : 0) * -1640531527 >>> this.hashShift;
    }

    public final void rehash(int newHashSize) {
        this.modCount++;
        int used = this.usedLength;
        int size = this.count;
        int i = 0;
        if (used > size) {
            // Holes are squeezed out first without touching the old table or slotOf, because both
            // are rebuilt from scratch below.
            compact(false);
        }
        this.table = new int[newHashSize];
        this.hashShift = Integer.numberOfLeadingZeros(newHashSize) + 1;
        // i moves forward only after the entry is placed. Each entry goes to the first empty cell
        // at or below its hashed cell, and that cell is recorded in slotOf.
        while (i < this.usedLength) {
            int next = i + 1;
            int slotIndex = hash(this.keyArray[i]);
            int probesLeft = this.maxProbeDistance;
            while (true) {
                int[] iArr = this.table;
                if (iArr[slotIndex] == 0) {
                    iArr[slotIndex] = next;
                    this.slotOf[i] = slotIndex;
                    i = next;
                    break;
                }
                if (--probesLeft < 0) {
                    throw new IllegalStateException("This cannot happen with fixed magic multiplier and grow-only hash array. Have object hashCodes changed?");
                }
                slotIndex = slotIndex == 0 ? iArr.length - 1 : slotIndex - 1;
            }
        }
    }

    // returns the new index, or minus the table entry (index + 1) when the key is already present
    public final int insertSlot(Object obj) {
        checkIsMutable();
        while (true) {
            int slotIndex = hash(obj);
            // The probe budget is twice the current maxProbeDistance, but never more than half the
            // table.
            int iMin = Math.min(this.maxProbeDistance * 2, this.table.length / 2);
            int i = 0;
            while (true) {
                int[] iArr = this.table;
                int entry = iArr[slotIndex];
                // The first empty or marked cell on the chain is taken for the new key, and the
                // probe count needed to reach it may raise maxProbeDistance.
                if (entry <= 0) {
                    int i2 = this.usedLength;
                    Object[] objArr = this.keyArray;
                    // When the arrays are full, they are grown and the outer loop starts over,
                    // because the hash shift may have changed.
                    if (i2 >= objArr.length) {
                        ensureExtraCapacity(1);
                        break;
                    }
                    int next = i2 + 1;
                    this.usedLength = next;
                    objArr[i2] = obj;
                    this.slotOf[i2] = slotIndex;
                    iArr[slotIndex] = next;
                    this.count++;
                    this.modCount++;
                    if (i > this.maxProbeDistance) {
                        this.maxProbeDistance = i;
                    }
                    return i2;
                }
                if (Preconditions2.areEqual(this.keyArray[entry - 1], obj)) {
                    return -entry;
                }
                // Exceeding the budget doubles the table and retries from a freshly computed hash.
                if (++i > iMin) {
                    rehash(this.table.length * 2);
                    break;
                }
                slotIndex = slotIndex == 0 ? this.table.length - 1 : slotIndex - 1;
            }
        }
    }

    public final void checkIsMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    // moves the live entries to the front of the arrays
    public final void compact(boolean updateHashArray) {
        // The value array can still be null here, so it is only moved when present.
        Object[] objArr = this.valueArray;
        int i = 0;
        int j = 0;
        int used;
        while (true) {
            used = this.usedLength;
            if (i >= used) {
                break;
            }
            int[] iArr = this.slotOf;
            int slot = iArr[i];
            if (slot >= 0) {
                Object[] keys = this.keyArray;
                keys[j] = keys[i];
                if (objArr != null) {
                    objArr[j] = objArr[i];
                }
                // When the table is not being rebuilt, each moved entry's slotOf and table cell
                // are repointed to its new position so lookups keep working.
                if (updateHashArray) {
                    iArr[j] = slot;
                    this.table[slot] = j + 1;
                }
                j++;
            }
            i++;
        }
        // Stale references past the new end are nulled so the removed keys and values can be
        // garbage collected.
        AppUtils.clearRange(this.keyArray, j, used);
        if (objArr != null) {
            AppUtils.clearRange(objArr, j, this.usedLength);
        }
        this.usedLength = j;
    }

    public final boolean containsAllEntries(Collection collection) {
        Preconditions2.checkParameterNotNull("m", collection);
        for (Object obj : collection) {
            // A null element, or one that is not a Map.Entry and so triggers a ClassCastException,
            // makes the result false.
            if (obj != null) {
                try {
                    if (contains((Map.Entry) obj)) {
                        continue;
                    }
                } catch (ClassCastException e) {
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void clear() {
        checkIsMutable();
        int i = this.usedLength - 1;
        if (i >= 0) {
            int i2 = 0;
            while (true) {
                int i3 = this.slotOf[i2];
                // Only the cells of live entries are reset to 0 before the arrays are cleared.
                if (i3 >= 0) {
                    this.table[i3] = 0;
                    this.slotOf[i2] = -1;
                }
                if (i2 == i) {
                    break;
                } else {
                    i2++;
                }
            }
        }
        AppUtils.clearRange(this.keyArray, 0, this.usedLength);
        Object[] objArr = this.valueArray;
        if (objArr != null) {
            AppUtils.clearRange(objArr, 0, this.usedLength);
        }
        this.count = 0;
        this.usedLength = 0;
        this.modCount++;
    }
    @Override
    public final boolean containsKey(Object obj) {
        return indexOfKey(obj) >= 0;
    }
    @Override // java.util.Map
    public final boolean containsValue(Object obj) {
        return indexOfValue(obj) >= 0;
    }
    @Override // java.util.Map
    public final Set entrySet() {
        OrderedView orderedView = this.entrySetCache;
        if (orderedView == null) {
            // The view is created once and cached, so every later call returns the same object.
            orderedView = new OrderedView(this, 0);
            this.entrySetCache = orderedView;
        }
        return orderedView;
    }
    @Override // java.util.Map
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality requires the same size and every entry of the other map to be present here with
        // an equal value, regardless of order.
        return (obj instanceof Map) && this.count == ((Map) obj).size() && containsAllEntries(((Map) obj).entrySet());
    }
    @Override // java.util.Map
    public final Object get(Object obj) {
        int iIndexOfKey = indexOfKey(obj);
        if (iIndexOfKey < 0) {
            return null;
        }
        Object[] objArr = this.valueArray;
        Preconditions2.checkNotNull(objArr);
        return objArr[iIndexOfKey];
    }
    @Override // java.util.Map
    public final int hashCode() {
        BaseMapIterator mapIterator = new MapIterator(this, 0);
        int iHashCode = 0;
        while (mapIterator.hasNext()) {
            int nextIndex = mapIterator.nextIndex;
            OrderedHashMap map = (OrderedHashMap) mapIterator.data;
            if (nextIndex >= map.usedLength) {
                throw new NoSuchElementException();
            }
            mapIterator.nextIndex = nextIndex + 1;
            mapIterator.lastIndex = nextIndex;
            Object obj = map.keyArray[nextIndex];
            int iHashCode2 = obj != null ? obj.hashCode() : 0;
            Object[] objArr = map.valueArray;
            Preconditions2.checkNotNull(objArr);
            Object obj2 = objArr[mapIterator.lastIndex];
            // Each entry contributes its key hash XOR its value hash, and the sum over all entries
            // is independent of order.
            int entryHash = iHashCode2 ^ (obj2 != null ? obj2.hashCode() : 0);
            mapIterator.advanceToValid();
            iHashCode += entryHash;
        }
        return iHashCode;
    }
    @Override // java.util.Map
    public final boolean isEmpty() {
        return this.count == 0;
    }
    @Override // java.util.Map
    public final Set keySet() {
        OrderedView orderedView = this.keySetCache;
        if (orderedView == null) {
            orderedView = new OrderedView(this, 1);
            this.keySetCache = orderedView;
        }
        return orderedView;
    }

    // removes the entry and shifts later probe chain members back into the freed slot
    public final void removeEntryAt(int index) {
        Object[] objArr = this.keyArray;
        Preconditions2.checkParameterNotNull("<this>", objArr);
        objArr[index] = null;
        Object[] values = this.valueArray;
        if (values != null) {
            values[index] = null;
        }
        int i = this.slotOf[index];
        // The patch budget is the same as in insertSlot: min(2 * maxProbeDistance, table.length /
        // 2) iterations.
        int i2 = this.maxProbeDistance * 2;
        int i3 = this.table.length / 2;
        int patchesLeft = i2 > i3 ? i3 : i2;
        int probes = 0;
        int hole = i;
        while (true) {
            int i7 = i - 1;
            if (i == 0) {
                i = this.table.length - 1;
            } else {
                i = i7;
            }
            probes++;
            // Once no entry further down could have probed past the hole, the hole is simply
            // emptied.
            if (probes > this.maxProbeDistance) {
                this.table[hole] = 0;
                break;
            }
            int[] iArr = this.table;
            int entry = iArr[i];
            if (entry == 0) {
                iArr[hole] = 0;
                break;
            }
            // On reaching a removal marker, the current hole becomes a marker and the search
            // continues from the marker's cell.
            if (entry < 0) {
                iArr[hole] = -1;
                hole = i;
                probes = 0;
            } else {
                int entryIndex = entry - 1;
                // The masked difference is how far this entry sits below its hashed cell. For
                // example, with a table of 8, an entry in cell 2 that hashes to cell 4 has (4 - 2)
                // & 7 = 2. With the hole at cell 3, probes is 1, and since 2 >= 1 the entry moves
                // up into cell 3, still on its own chain.
                int distance = hash(this.keyArray[entryIndex]) - i;
                int[] iArr2 = this.table;
                if ((distance & (iArr2.length - 1)) >= probes) {
                    iArr2[hole] = entry;
                    this.slotOf[entryIndex] = hole;
                    hole = i;
                    probes = 0;
                }
            }
            // When the budget runs out, the hole is left as a -1 marker so chains passing through
            // it stay searchable.
            if (--patchesLeft < 0) {
                this.table[hole] = -1;
                break;
            }
        }
        // The removal itself is recorded only after the table has been patched, which is why
        // callers such as remove read the value beforehand.
        this.slotOf[index] = -1;
        this.count--;
        this.modCount++;
    }

    @Override // java.util.Map
    public final Object put(Object obj, Object obj2) {
        checkIsMutable();
        int iInsertSlot = insertSlot(obj);
        Object[] objArr = this.valueArray;
        // The value array is created after insertSlot, so it matches the possibly grown key
        // capacity.
        if (objArr == null) {
            int length = this.keyArray.length;
            if (length < 0) {
                throw new IllegalArgumentException("capacity must be non-negative.");
            }
            objArr = new Object[length];
            this.valueArray = objArr;
        }
        if (iInsertSlot < 0) {
            // A negative result encodes an existing key. For example, -4 means index 3, whose old
            // value is returned and replaced.
            int i = -iInsertSlot - 1;
            Object obj3 = objArr[i];
            objArr[i] = obj2;
            return obj3;
        }
        objArr[iInsertSlot] = obj2;
        return null;
    }
    @Override // java.util.Map
    public final void putAll(Map map) {
        Preconditions2.checkParameterNotNull("from", map);
        checkIsMutable();
        Collection collectionEntrySet = map.entrySet();
        if (collectionEntrySet.isEmpty()) {
            return;
        }
        // Room for every incoming entry is reserved up front, so the loop rarely needs to grow the
        // arrays.
        ensureExtraCapacity(collectionEntrySet.size());
        for (Object item : collectionEntrySet) {
            Map.Entry entry = (Map.Entry) item;
            int iInsertSlot = insertSlot(entry.getKey());
            Object[] objArr5 = this.valueArray;
            if (objArr5 == null) {
                int length3 = this.keyArray.length;
                if (length3 < 0) {
                    throw new IllegalArgumentException("capacity must be non-negative.");
                }
                objArr5 = new Object[length3];
                this.valueArray = objArr5;
            }
            if (iInsertSlot >= 0) {
                objArr5[iInsertSlot] = entry.getValue();
                continue;
            }
            int i11 = -iInsertSlot - 1;
            Object obj = objArr5[i11];
            // An existing key keeps its stored value object when the new value is equal to it.
            if (!Preconditions2.areEqual(entry.getValue(), obj)) {
                objArr5[i11] = entry.getValue();
            }
        }
    }
    @Override // java.util.Map
    public final Object remove(Object obj) {
        checkIsMutable();
        int iIndexOfKey = indexOfKey(obj);
        // A null result is ambiguous: it can mean the key was absent or that its value was null.
        if (iIndexOfKey < 0) {
            return null;
        }
        Object[] objArr = this.valueArray;
        Preconditions2.checkNotNull(objArr);
        Object obj2 = objArr[iIndexOfKey];
        removeEntryAt(iIndexOfKey);
        return obj2;
    }
    @Override // java.util.Map
    public final int size() {
        return this.count;
    }
    @Override // java.util.Map
    public final String toString() {
        StringBuilder sb = new StringBuilder((this.count * 3) + 2);
        sb.append("{");
        int i = 0;
        BaseMapIterator mapIterator = new MapIterator(this, 0);
        while (mapIterator.hasNext()) {
            if (i > 0) {
                sb.append(", ");
            }
            int nextIndex = mapIterator.nextIndex;
            OrderedHashMap map = (OrderedHashMap) mapIterator.data;
            if (nextIndex >= map.usedLength) {
                throw new NoSuchElementException();
            }
            mapIterator.nextIndex = nextIndex + 1;
            mapIterator.lastIndex = nextIndex;
            Object obj = map.keyArray[nextIndex];
            // A key or value that is this map itself prints as "(this Map)", which avoids endless
            // recursion.
            if (obj == map) {
                sb.append("(this Map)");
            } else {
                sb.append(obj);
            }
            sb.append('=');
            Object[] objArr = map.valueArray;
            Preconditions2.checkNotNull(objArr);
            Object obj2 = objArr[mapIterator.lastIndex];
            if (obj2 == map) {
                sb.append("(this Map)");
            } else {
                sb.append(obj2);
            }
            mapIterator.advanceToValid();
            i++;
        }
        sb.append("}");
        String string = sb.toString();
        Preconditions2.checkExpressionNotNull("toString(...)", string);
        return string;
    }
    @Override // java.util.Map
    public final Collection values() {
        ValuesView c = this.valuesCache;
        if (c == null) {
            c = new ValuesView(this);
            this.valuesCache = c;
        }
        return c;
    }
}
