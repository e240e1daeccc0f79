package app.core;

/** Data that can be read again from its start (a marked stream, a buffer...). */
public interface Rewindable {
    /** Rewinds the data to its start and returns it. */
    Object resetAndGet();

    /** Lets go of what rewinding needed. */
    void finish();
}
