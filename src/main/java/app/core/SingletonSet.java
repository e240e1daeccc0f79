/*
 * Immutable set with exactly one element, which the constructor requires to be non-null.
 */
package app.core;

public final class SingletonSet extends ImmutableSetBase {
    public final transient Object element;

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is decided by the element's equals alone.
        return element.equals(obj);
    }

    @Override
    public final ImmutableList asList() {
        return ImmutableList.of(element);
    }

    @Override
    public final int hashCode() {
        // A set's hash code is the sum of its element hashes, which here is a single term.
        return element.hashCode();
    }

    @Override
    public final String toString() {
        String obj = element.toString();
        // Wraps the element's text in brackets; for example, element "a" gives "[a]".
        return new StringBuilder((new StringBuilder((obj.length() + 2)).append("[").toString())).append(obj).append("]").toString();
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        objArr[i] = element;
        // Writes one slot at i and returns the next free index; for example, i = 3 returns 4.
        return i + 1;
    }

    @Override
    public final UnmodifiableIterator iterator() {
        return new SingleValueIterator(element);
    }

    @Override
    public final int size() {
        return 1;
    }

    public SingletonSet(Object obj) {
        // getClass() throws NullPointerException for null, so a null element cannot be stored.
        obj.getClass();
        element = obj;
    }
}
