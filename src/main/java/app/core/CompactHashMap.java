/*
 * Insertion-ordered hash map that keeps keys, values and packed chain links in parallel dense
 * arrays indexed by insertion position. A separate bucket table holds 1-based entry indices, with
 * 0 meaning empty. Each link packs the entry's high hash bits with the 1-based index of the next
 * entry in its chain. put allocates the table lazily, appends entries, and grows the table and
 * arrays as needed; removal fills the hole by moving the last entry into it. When one chain
 * reaches nine entries, every entry moves to a LinkedHashMap held in hashTable, and from then on
 * every operation forwards to that map.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CompactHashMap extends AbstractMap implements Serializable {
    public static final Object NOT_FOUND = new Object();

    /**
     * Null until the first put. Then either a byte[], short[] or int[] bucket table, or the
     * LinkedHashMap delegate after too many collisions.
     */
    public transient Object hashTable;
    public transient MapValuesCollection valuesView;
    /**
     * Per entry: the hash bits outside the table mask, OR'ed with the 1-based next index inside
     * the mask. 0 in the low bits ends a chain.
     */
    public transient int[] entryLinks;
    public transient Object[] keyArray;
    public transient Object[] valueArray;
    public transient int entryCount;
    /**
     * Also used as metadata: the low five bits hold the table's bit count, read by tableMask, and
     * changes add 32 so those bits stay intact. Before the first put it holds the capacity hint
     * instead.
     */
    public transient int modCount;
    public transient HashMapView entrySetView;
    public transient HashMapView keySetView;

    /**
     * Example: 0 is stored as 1, and anything above 1073741823 is capped there. The value later
     * sizes the entry arrays at the first put.
     */
    public static CompactHashMap createWithExpectedSize(int expectedSize) {
        CompactHashMap compactHashMap = new CompactHashMap();
        boolean isValid = expectedSize >= 0;
        if (isValid) {
            compactHashMap.modCount = Math.min(Math.max(expectedSize, 1), 1073741823);
            return compactHashMap;
        }
        throw new IllegalArgumentException("Expected size must be >= 0");
    }

    public final int[] getLinks() {
        return (int[]) Objects.requireNonNull(entryLinks);
    }

    /**
     * Returns the NOT_FOUND sentinel rather than null, so callers can tell a missing key from a
     * key mapped to null.
     */
    public final Object removeEntry(Object key) {
        if (!isUninitialized()) {
            int mask = tableMask();
            int slot = EdgeToEdgeHelper.removeKey(key, null, mask, hashTable, getLinks(), getKeyArray(), null);
            if (slot != -1) {
                Object oldValue = getValueArray()[slot];
                moveLastAndClear(slot, mask);
                entryCount--;
                // Adding 32 leaves the five size bits, and so the table mask, unchanged.
                modCount += 32;
                return oldValue;
            }
        }
        return NOT_FOUND;
    }

    public final boolean isUninitialized() {
        return hashTable == null;
    }

    /**
     * Keeps the entry arrays dense. size() is still the old count here, so it equals the moved
     * entry's 1-based index. Example: with 5 entries, removing index 1 moves index 4 there, and
     * whichever bucket head or link held 5 is rewritten to 2.
     */
    public final void moveLastAndClear(int dstIndex, int hashMask) {
        Object table = hashTable;
        int[] links = (int[]) Objects.requireNonNull(entryLinks);
        Object[] keys = (Object[]) Objects.requireNonNull(keyArray);
        Object[] values = (Object[]) Objects.requireNonNull(valueArray);
        int size = size();
        int lastIndex = size - 1;
        if (dstIndex < lastIndex) {
            Object lastKey = keys[lastIndex];
            keys[dstIndex] = lastKey;
            values[dstIndex] = values[lastIndex];
            keys[lastIndex] = null;
            values[lastIndex] = null;
            int link = links[lastIndex];
            links[dstIndex] = link;
            links[lastIndex] = 0;
            int bucket = HashUtil.spread(lastKey) & hashMask;
            int next = EdgeToEdgeHelper.readSlot(bucket, table);
            // The moved entry was the head of its bucket, so only the table slot needs repointing.
            if (next == size) {
                EdgeToEdgeHelper.writeSlot(bucket, dstIndex + 1, table);
                return;
            }
            // Walk the bucket chain to the link that still points at the moved entry
            while (true) {
                int idx = next - 1;
                int prevLink = links[idx];
                int prevNext = prevLink & hashMask;
                if (prevNext == size) {
                    links[idx] = EdgeToEdgeHelper.combine(prevLink, dstIndex + 1, hashMask);
                    return;
                }
                next = prevNext;
            }
        } else {
            // The removed entry was already last, so clearing its slots is enough.
            keys[dstIndex] = null;
            values[dstIndex] = null;
            links[dstIndex] = 0;
        }
    }

    public final Object[] getKeyArray() {
        return (Object[]) Objects.requireNonNull(keyArray);
    }

    public final Object[] getValueArray() {
        return (Object[]) Objects.requireNonNull(valueArray);
    }

    public final Map getDelegate() {
        Object table = hashTable;
        return table instanceof Map ? (Map) table : null;
    }

    public final int tableMask() {
        // Example: low bits 4 give mask 15 for a 16-bucket table.
        return (1 << (modCount & 31)) - 1;
    }

    public final int indexOf(Object key) {
        if (isUninitialized()) {
            return -1;
        }
        int hash = HashUtil.spread(key);
        int hashMask = tableMask();
        Object table = hashTable;
        table.getClass();
        int next = EdgeToEdgeHelper.readSlot(hash & hashMask, table);
        if (next == 0) {
            return -1;
        }
        // Comparing the stored high hash bits first skips equals calls for keys that only share a
        // bucket.
        int hashPrefix = hash & (~hashMask);
        do {
            int idx = next - 1;
            int[] links = getLinks();
            int link = links[idx];
            if ((link & (~hashMask)) == hashPrefix && BitMath.areEqual(key, getKeyArray()[idx])) {
                return idx;
            }
            next = link & hashMask;
        } while (next != 0);
        return -1;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        if (!isUninitialized()) {
            // Counts the change before choosing between the delegate path and the array path.
            modCount += 32;
            Map mapDelegate = getDelegate();
            if (mapDelegate != null) {
                // The current size becomes the capacity hint for the next allocation, at least 3.
                // Dropping hashTable returns the map to its uninitialized state.
                modCount = Math.min(Math.max(size(), 3), 1073741823);
                mapDelegate.clear();
                hashTable = null;
                entryCount = 0;
                return;
            }
            // Only the first entryCount slots can be non-null, so the rest of each array is left
            // alone.
            Arrays.fill(getKeyArray(), 0, entryCount, null);
            Arrays.fill(getValueArray(), 0, entryCount, null);
            Object table = hashTable;
            table.getClass();
            // The bucket table's element type depends on the table size, so each array type is
            // zeroed with its own fill.
            if (table instanceof byte[]) {
                Arrays.fill((byte[]) table, (byte) 0);
            } else if (table instanceof short[]) {
                Arrays.fill((short[]) table, (short) 0);
            } else {
                Arrays.fill((int[]) table, 0);
            }
            Arrays.fill(getLinks(), 0, entryCount, 0);
            entryCount = 0;
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object key) {
        Map mapDelegate = getDelegate();
        return mapDelegate != null ? mapDelegate.containsKey(key) : indexOf(key) != -1;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsValue(Object value) {
        Map mapDelegate = getDelegate();
        if (mapDelegate != null) {
            return mapDelegate.containsValue(value);
        }
        // Linear scan over the dense value array, with no hashing involved.
        for (int i = 0; i < entryCount; i++) {
            if (BitMath.areEqual(value, getValueArray()[i])) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // The view is created once and cached. Mode 0 selects entries; keySet uses mode 1 on the
        // same class.
        HashMapView es = entrySetView;
        if (es == null) {
            es = new HashMapView(this, 0);
            entrySetView = es;
        }
        return es;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object key) {
        Map mapDelegate = getDelegate();
        if (mapDelegate != null) {
            return mapDelegate.get(key);
        }
        int index = indexOf(key);
        return index == -1 ? null : getValueArray()[index];
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set keySet() {
        HashMapView ks = keySetView;
        if (ks == null) {
            ks = new HashMapView(this, 1);
            keySetView = ks;
        }
        return ks;
    }

    /**
     * Rehashes every chain into a table of targetBucketCount buckets. The full hash is rebuilt
     * from the stored high bits plus the old bucket number, so keys are never rehashed. The entry
     * being inserted is placed first, and rehashed entries are pushed in front of whatever a
     * bucket already holds. Returns the new mask and records the new bit count in modCount.
     */
    public final int resizeTable(int previousMask, int targetBucketCount, int newHash, int insertedIndex) {
        Object newTable = EdgeToEdgeHelper.newTable(targetBucketCount);
        int newMask = targetBucketCount - 1;
        if (insertedIndex != 0) {
            EdgeToEdgeHelper.writeSlot(newHash & newMask, insertedIndex + 1, newTable);
        }
        Object table = hashTable;
        table.getClass();
        int[] links = getLinks();
        for (int bucket = 0; bucket <= previousMask; bucket++) {
            int slot = EdgeToEdgeHelper.readSlot(bucket, table);
            while (slot != 0) {
                int index = slot - 1;
                int link = links[index];
                // Stored high bits OR'ed with the old bucket index give back the original hash
                // bits under the new mask.
                int hash = (link & (~previousMask)) | bucket;
                int next = hash & newMask;
                int value = EdgeToEdgeHelper.readSlot(next, newTable);
                EdgeToEdgeHelper.writeSlot(next, slot, newTable);
                links[index] = EdgeToEdgeHelper.combine(hash, value, newMask);
                slot = link & previousMask;
            }
        }
        hashTable = newTable;
        int newMask2 = 32 - Integer.numberOfLeadingZeros(newMask);
        modCount = EdgeToEdgeHelper.combine(modCount, newMask2, 31);
        return newMask;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        int tableBucketCount;
        if (isUninitialized()) {
            if (isUninitialized()) {
                int prevModCount = modCount;
                // Rounds hint + 1 up to a power of two, with at least 4 buckets. Example: a hint
                // of 10 gives 11, rounded to 16 buckets, mask 15 and 4 bits.
                int newCapacity = Math.max(prevModCount + 1, 2);
                int newCapacity2 = Integer.highestOneBit(newCapacity);
                if (newCapacity > ((int) (1.0d * newCapacity2))) {
                    newCapacity2 <<= 1;
                    if (newCapacity2 <= 0) {
                        newCapacity2 = 1073741824;
                    }
                }
                tableBucketCount = Math.max(4, newCapacity2);
                hashTable = EdgeToEdgeHelper.newTable(tableBucketCount);
                int bits = 32 - Integer.numberOfLeadingZeros(tableBucketCount - 1);
                modCount = EdgeToEdgeHelper.combine(modCount, bits, 31);
                // The entry arrays take exactly the hint as length, which may be 0. The growth
                // step below handles that case.
                entryLinks = new int[prevModCount];
                keyArray = new Object[prevModCount];
                valueArray = new Object[prevModCount];
            } else {
                throw new IllegalStateException("Arrays already allocated");
            }
        }
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int[] links = getLinks();
        Object[] currentKeys = getKeyArray();
        Object[] currentValues = getValueArray();
        int newSize = entryCount + 1;
        int hash = HashUtil.spread(key);
        int mask = tableMask();
        int slot = hash & mask;
        Object table = hashTable;
        int first = EdgeToEdgeHelper.readSlot(slot, table);
        if (first == 0) {
            // The table is resized once the entry count would exceed the mask. With mask 15, the
            // 16th entry triggers growth.
            if (newSize <= mask) {
                EdgeToEdgeHelper.writeSlot(slot, newSize, table);
            } else {
                // Small tables grow fourfold and larger ones double. Example: 16 buckets become
                // 64, and 64 become 128.
                int newBucketCount = (mask < 32 ? 4 : 2) * (mask + 1);
                mask = resizeTable(mask, newBucketCount, hash, entryCount);
            }
        } else {
            int traversalCount = 0;
            int prev = hash & (~mask);
            int next;
            int link;
            do {
                next = first - 1;
                link = links[next];
                // The key already exists: only the value is replaced. Order, size and modCount
                // stay unchanged.
                if ((link & (~mask)) == prev && BitMath.areEqual(key, currentKeys[next])) {
                    Object previousValue = currentValues[next];
                    currentValues[next] = value;
                    return previousValue;
                }
                first = link & mask;
                traversalCount++;
            } while (first != 0);
            // Too many collisions in one bucket: switch to a LinkedHashMap delegate
            if (traversalCount >= 9) {
                int newCapacity3 = tableMask() + 1;
                LinkedHashMap<Object, Object> linkedHashMapReplis = new LinkedHashMap<>(newCapacity3, 1.0f);
                // Copies the entries in array order, so the delegate keeps the insertion order.
                int index = isEmpty() ? -1 : 0;
                while (index >= 0) {
                    linkedHashMapReplis.put(getKeyArray()[index], getValueArray()[index]);
                    index++;
                    if (index >= entryCount) {
                        index = -1;
                    }
                }
                hashTable = linkedHashMapReplis;
                entryLinks = null;
                keyArray = null;
                valueArray = null;
                modCount += 32;
                return linkedHashMapReplis.put(key, value);
            }
            if (newSize <= mask) {
                // next is the chain's tail here, so the new entry is appended after it.
                links[next] = EdgeToEdgeHelper.combine(link, newSize, mask);
            } else {
                int newBucketCount2 = (mask < 32 ? 4 : 2) * (mask + 1);
                mask = resizeTable(mask, newBucketCount2, hash, entryCount);
            }
        }
        int[] linksBeforeResize = getLinks();
        int linkCount = linksBeforeResize.length;
        if (newSize > linkCount) {
            // Grows by half, at least 1, forced odd and capped. Example: 0 becomes 1, 1 becomes 3,
            // 3 becomes 5, and 10 becomes 15.
            int newLength = Math.min(1073741823, (linkCount + Math.max(1, linkCount >>> 1)) | 1);
            if (newLength != linkCount) {
                entryLinks = Arrays.copyOf(getLinks(), newLength);
                keyArray = Arrays.copyOf(getKeyArray(), newLength);
                valueArray = Arrays.copyOf(getValueArray(), newLength);
            }
        }
        // A next value of 0 makes the new entry the end of its chain. A bucket head or tail link
        // written above already points at newSize.
        getLinks()[entryCount] = EdgeToEdgeHelper.combine(hash, 0, mask);
        getKeyArray()[entryCount] = key;
        getValueArray()[entryCount] = value;
        entryCount = newSize;
        modCount += 32;
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        Map mapDelegate = getDelegate();
        if (mapDelegate != null) {
            return mapDelegate.remove(key);
        }
        Object entry = removeEntry(key);
        // The sentinel is turned back into null, as Map.remove requires.
        return entry == NOT_FOUND ? null : entry;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        Map mapDelegate = getDelegate();
        return mapDelegate != null ? mapDelegate.size() : entryCount;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        MapValuesCollection vs = valuesView;
        if (vs == null) {
            vs = new MapValuesCollection(this);
            valuesView = vs;
        }
        return vs;
    }
}
