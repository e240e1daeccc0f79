package app.core;

/** When a decode job may go back to its pool: released by its owner, and done encoding or failed. */
public final class ReleaseState {
    public boolean released;
    public boolean encodeComplete;
    public boolean failed;

    public boolean shouldRelease() {
        return (failed || encodeComplete) && released;
    }

    public synchronized void reset() {
        released = false;
        encodeComplete = false;
        failed = false;
    }
}
