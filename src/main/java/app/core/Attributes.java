/*
 * Keeps an ordered list of string keys and values in two parallel arrays that grow on demand, and
 * writes them out as space-separated attribute text. Lookups scan the first size slots one by one,
 * either by exact match or ignoring case. put replaces the value of an existing exact key or else
 * appends through add, which grows the arrays with checkCapacity. remove shifts later slots left
 * so that the used slots stay contiguous from index 0, and toString renders the entries with the
 * defaults from SettingsFactory.
 */
package app.core;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public final class Attributes implements Iterable, Cloneable {
    public int size = 0; // number of slots in use (not total capacity)
    /**
     * keys[i] and values[i] belong together for each i below size; slots from size up to the array
     * length are unused.
     */
    public String[] keys = new String[3];
    public Object[] values = new Object[3];

    public Attributes() {
    }

    public static boolean isInternalKey(String key) {
        // A lone "/" has length 1 and so does not count as internal; the empty string does not
        // either.
        return key.length() > 1 && key.charAt(0) == '/';
    }

    public int indexOfKeyIgnoreCase(String key) {
        ViewHelpers.requireNonNull(key);

        for (int i = 0; i < size; ++i) {
            if (key.equalsIgnoreCase(this.keys[i])) {
                return i;
            }
        }

        return -1;
    }

    public int indexOfKey(String key) {
        ViewHelpers.requireNonNull(key);

        for (int i = 0; i < size; ++i) {
            if (key.equals(this.keys[i])) {
                return i;
            }
        }

        return -1;
    }

    public void html(Appendable accum, TextConfig config) throws IOException {
        int sz = size;
        for (int i = 0; i < sz; i++) {
            String key = keys[i];
            if (isInternalKey(key))
                continue; // internal keys are not written out
            key = AttributeWriter.normalizeName(config.indent, key);
            // Names that AttributeWriter.normalizeName maps to null are dropped instead of
            // written.
            if (key == null)
                continue;

            // A single space goes before each written attribute, and the value is cast to String,
            // so only String values can be written.
            AttributeWriter.writeValue(key, (String) values[i], accum.append(' '), config);
        }
    }

    public final String getIgnoreCase(String key) {
        int i = indexOfKeyIgnoreCase(key);
        // A missing key and a key stored with a null value both give the empty string.
        return i == -1 || this.values[i] == null ? "" : (String) this.values[i];
    }

    public void put(String key, String value) {
        ViewHelpers.requireNonNull(key);
        // Matching here is case-sensitive, so "A" and "a" can be stored side by side.
        int i = indexOfKey(key);
        if (i != -1) {
            values[i] = value;
        } else {
            add(key, value);
        }
    }

    public void add(String key, Serializable value) {
        // add does not look for an existing key, so calling it directly can store the same key
        // twice.
        this.checkCapacity(size + 1);
        keys[size] = key;
        values[size] = value;
        ++size;
    }

    public void checkCapacity(int minNewSize) {
        // Asking for less room than the current size is rejected.
        ViewHelpers.requireTrue(minNewSize >= size);
        int curCap = keys.length;
        if (curCap >= minNewSize)
            return;
        // Example: with capacity 3 and size 3, adding one entry asks for 4, and newCap becomes 6;
        // the larger of doubled size and minNewSize is used.
        int newCap = curCap >= 3 ? size * 2 : 3;
        if (minNewSize > newCap)
            newCap = minNewSize;

        keys = Arrays.copyOf(keys, newCap);
        values = Arrays.copyOf(values, newCap);
    }

    public Attributes clone() {
        Attributes clone;
        try {
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }

        clone.size = size;
        // The copies are trimmed to size, so the clone's capacity equals its size and its next add
        // grows the arrays.
        clone.keys = Arrays.copyOf(this.keys, size);
        clone.values = Arrays.copyOf(this.values, size);
        return clone;
    }

    public final String get(String key) {
        int i = indexOfKey(key);
        return i == -1 || this.values[i] == null ? "" : (String) this.values[i];
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Attributes.class == o.getClass()) {
            Attributes that = (Attributes) o;
            if (this.size != that.size) {
                return false;
            } else {
                int i = 0;

                Object other;
                do {
                    int p = this.size;
                    if (i >= p) {
                        return true;
                    }

                    String key = this.keys[i];
                    // Each key of this is found in the other by exact match, so with equal sizes
                    // the order of entries does not matter.
                    int ix = that.indexOfKey(key);
                    if (ix == -1) {
                        return false;
                    }

                    Object val = this.values[i];
                    other = that.values[ix];
                    if (val == null) {
                        if (other != null) {
                            return false;
                        }
                    } else if (!val.equals(other)) {
                        return false;
                    }

                    ++i;
                } while (true);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.size;
        result = 31 * result + Arrays.hashCode(this.keys);
        result = 31 * result + Arrays.hashCode(this.values);
        return result;
    }

    public Iterator iterator() {
        return new AttributeIterator(this);
    }

    public void remove(int index) {
        boolean inRange = index < this.size;
        if (!inRange) {
            throw new ArgumentException("Must be false");
        } else {
            // shifted is the count of slots after index; for example size 5 and index 1 move 3
            // entries one place left.
            int shifted = size - index - 1;
            if (shifted > 0) {
                System.arraycopy(this.keys, index + 1, this.keys, index, shifted);
                System.arraycopy(this.values, index + 1, this.values, index, shifted);
            }

            --size;
            // After the shift the old last slot is a duplicate, so it is cleared to drop the
            // reference.
            this.keys[size] = null;
            this.values[size] = null;
        }
    }

    public String toString() {
        StringBuilder builder = ArrayHolderB.newBuilder();

        try {
            html(builder, new SettingsFactory().defaults);
        } catch (IOException e) {
            throw new BaseException(e);
        }

        return ArrayHolderB.toSafeString(builder);
    }
}
