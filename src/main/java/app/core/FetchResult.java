package app.core;

/** A loader's data that can be handed out again from the start: {@link #rewind()} is {@link #resetAndGet()}. */
public interface FetchResult extends Rewindable {
    default Object rewind() {
        return resetAndGet();
    }

    default void cleanup() {
        finish();
    }
}
