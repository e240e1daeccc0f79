/*
 * Wraps one object in a reusable holder whose equals and hashCode follow the wrapped value, so two
 * holders match when their values match.
 */
package app.core;

import java.util.ArrayDeque;

public final class PooledValue {
    public Object value;
    public static final ArrayDeque POOL;

    static {
        char[] hexDigits = BitmapHandlerUtils.HEX_DIGITS;
        POOL = new ArrayDeque(0);
    }

    // reuses a pooled instance when one is available
    public static PooledValue obtain(Object value) {
        ArrayDeque array = POOL;
        PooledValue pooledValue;
        // The pool is polled under its own lock. A new holder is made only when the pool is empty,
        // and value is overwritten in both cases.
        synchronized (array) {
            pooledValue = (PooledValue) array.poll();
        }
        if (pooledValue == null) {
            pooledValue = new PooledValue();
        }
        pooledValue.value = value;
        return pooledValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PooledValue) {
            return value.equals(((PooledValue) other).value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
