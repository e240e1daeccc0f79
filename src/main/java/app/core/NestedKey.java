/*
 * Pairs a base key with a transform, but when built over another NestedKey it stores that key's
 * base key instead, so the stored baseKey is never itself a NestedKey and the inner transform is
 * dropped.
 */
package app.core;

public final class NestedKey implements BaseKey {

    public final BaseKey baseKey;
    public final UnaryFunction transform;

    public NestedKey(BaseKey baseKey, UnaryFunction transform) {
        Preconditions2.requireParameter("baseKey", baseKey);
        this.transform = transform;
        this.baseKey = (baseKey instanceof NestedKey) ? ((NestedKey) baseKey).baseKey : baseKey;
    }
}
