/*
 * Base for random id generation. Subclasses supply raw bits through nextBits, and nextId maps them
 * evenly onto five-digit ids. The static initializer picks a backend once, by SDK level.
 */
package app.core;

public abstract class RandomIds {
    public static final RandomBackend impl;
    public static final RandomByteSource lock = new RandomByteSource();

    public RandomIds() {
    }

    public int nextId() {
        int bits;
        int value;
        // Retry while the remainder would bias the result; yields 10000..99998.
        do {
            // The shift clears the sign bit, giving 0 to 2^31-1. The loop test overflows to a
            // negative value only for draws in the last incomplete block of 89999, and those are
            // redrawn.
            bits = nextBits() >>> 1;
            value = bits % 89999;
        } while ((bits - value) + 89998 < 0);
        return value + 10000;
    }

    public abstract int nextBits();

    public RandomIds(int i) {
    }

    static {
        Integer num = BuildSdk.sdkVersion;
        RandomBackend randomBackend;
        // A null SDK version, or a version of 34 or above, selects ModernRandomBackend.
        if (num != null && num.intValue() < 34) {
            randomBackend = new LegacyRandomBackend();
        } else {
            randomBackend = new ModernRandomBackend();
        }
        impl = randomBackend;
    }
}
