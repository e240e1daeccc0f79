package app.core;

/**
 * A segment of a concurrent linked list, numbered by id.
 */
public abstract class ListSegment {
    public final long id;

    public ListSegment(long id) {
        this.id = id;
    }
}
