package app.core;

/** Catches the use of a pooled object after it went back to its pool. */
public final class StateVerifier {
    public volatile boolean isReleased;

    public void setRecycled(boolean recycled) {
        this.isReleased = recycled;
    }

    public void throwIfRecycled() {
        if (isReleased) {
            throw new IllegalStateException("Already released");
        }
    }

    public void verifyNotRecycled() {
        throwIfRecycled();
    }
}
