/*
 * Key whose equality depends only on size and array class, so keys with the same length and array
 * type are interchangeable. release hands the key back to its pool for reuse.
 */
package app.core;

public final class SizedArrayKey implements Poolable {
    public final TaskQueueFactory pool;
    public int size;
    public Class arrayClass;

    public SizedArrayKey(TaskQueueFactory pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof SizedArrayKey) {
            SizedArrayKey sizedArrayKey = (SizedArrayKey) o;
            return this.size == sizedArrayKey.size && this.arrayClass == sizedArrayKey.arrayClass;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: size 16 with a null class hashes to 496.
        int hashCode = this.size * 31;
        Class arrayClass = this.arrayClass;
        return hashCode + (arrayClass != null ? arrayClass.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
