/*
 * Guards against null arguments by throwing a NullPointerException whose message names the
 * problem, and compares two values so that two nulls count as equal.
 */
package app.core;

/** Argument checks: a non-null value or a NullPointerException naming it, and null-safe equality. */
public final class Checks {
    private Checks() {
    }

    public static Object checkNotNull(Object value) {
        // Falls back to a generic message, so the thrown exception doesn't say which argument was
        // null.
        return checkNotNull("Argument must not be null", value);
    }

    public static Object checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void requireNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        // A null first value is never dereferenced; it equals only another null.
        return a == null ? b == null : a.equals(b);
    }
}
