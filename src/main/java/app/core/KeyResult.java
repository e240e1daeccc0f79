package app.core;

/**
 * The outcome of the key check: whether the key was refused (blocked) and whether it is ready.
 */
public class KeyResult {
    public final boolean blocked;
    public final boolean ready;

    public KeyResult(boolean blocked, boolean ready) {
        this.blocked = blocked;
        this.ready = ready;
    }
}
