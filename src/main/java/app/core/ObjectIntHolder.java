/*
 * Pairs any object with an int tag; both are set once in the constructor and cannot change.
 */
package app.core;

public final class ObjectIntHolder {
    public final int kind;
    public final Object value;

    public ObjectIntHolder(int kind, Object object) {
        this.value = object;
        this.kind = kind;
    }
}
