/*
 * Wraps a required non-null object as a key: equality and hash follow the wrapped object's equals
 * and hashCode, while the digest is fed the bytes of its toString in DigestUpdatable.CHARSET_UTF8.
 */
package app.core;

import java.security.MessageDigest;

public final class ObjectKey implements DigestUpdatable {
    public final Object object;

    public ObjectKey(Object obj) {
        // Null is rejected here, so the methods below dereference object without checks.
        ArgumentChecks.checkNotNull("Argument must not be null", obj);
        this.object = obj;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(DigestUpdatable.CHARSET_UTF8));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
