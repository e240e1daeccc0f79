package app.core;

/** Tells a client's manager, on its thread, that the connection was suspended for the given cause. */
public class Runnable23 implements Runnable {
    public final ApiClientManager manager;
    public final int cause;
    public final int kind;

    public Runnable23(ApiClientManager manager, int cause, int kind) {
        this.manager = manager;
        this.cause = cause;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.onConnectionSuspended(cause);
    }
}
