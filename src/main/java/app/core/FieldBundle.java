/*
 * Immutable holder of six strings in fixed positional order. It checks nothing, so any field may
 * be null, and callers must read each value by the position it was passed in.
 */
package app.core;

public final class FieldBundle {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;

    public FieldBundle(
            String first,
            String second,
            String third,
            String fourth,
            String fifth,
            String sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
