package app.core;

public final class Waiter {
    public volatile Thread thread;
    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Waiter next;

    public Waiter() {
        Completable.HELPER.setThread(this, Thread.currentThread());
    }

    // Builds the shared sentinel without registering the current thread.
    public Waiter(int i) {
    }
}
