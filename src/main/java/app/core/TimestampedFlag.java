/*
 * A mutable pair of a ready flag and a long timestamp, with no behaviour of its own.
 */
package app.core;

public final class TimestampedFlag {
    public boolean ready;
    public long timestamp;
}
