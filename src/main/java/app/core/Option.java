/*
 * Pairs a non-empty string key with a value and a DigestUpdater. Options compare and hash by key
 * alone, so two options with the same key and different values are equal.
 */
package app.core;

import android.text.TextUtils;

public final class Option {
    public static final Account2 DEFAULT_CODEC = new Account2(21);
    public volatile byte[] cachedKeyBytes;
    public final String key;
    public final Object value;
    public final DigestUpdater codec;

    public Option(String key2, Object value2, DigestUpdater codec2) {
        // TextUtils.isEmpty is true for null as well as "", so both are rejected.
        if (!TextUtils.isEmpty(key2)) {
            this.key = key2;
            this.value = value2;
            this.codec = codec2;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    /**
     * Every option built this way shares the one DEFAULT_CODEC instance.
     */
    public static Option create(String key2, Object value2) {
        return new Option(key2, value2, DEFAULT_CODEC);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option) o).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return ViewUtils.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
