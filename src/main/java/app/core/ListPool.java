package app.core;

/** A pool of reusable objects. */
public interface ListPool {
    Object acquire();

    boolean release(Object item);
}
