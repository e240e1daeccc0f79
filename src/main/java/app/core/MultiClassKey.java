/*
 * Serves as a map key built from three classes; equals and hashCode both use all three fields, so
 * equal keys hash alike.
 */
package app.core;

/** Key composed of three Class types for multi-class lookups. */
public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    /**
     * Leaves every field null; equals and hashCode dereference first and second, so both must be
     * set before the key is compared or hashed.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requiring the exact class rather than instanceof keeps equality symmetric.
        if (obj == null || obj.getClass() != MultiClassKey.class) return false;
        MultiClassKey key = (MultiClassKey) obj;
        return this.first.equals(key.first)
                && this.second.equals(key.second)
                && BitmapHandlerUtils.objectsEqual(this.third, key.third);
    }

    @Override
    public int hashCode() {
        int h = this.first.hashCode();
        h = h * 31 + this.second.hashCode();
        // A null third contributes 0, so keys without a third class still hash consistently.
        return h * 31 + (this.third != null ? this.third.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + "}";
    }
}
