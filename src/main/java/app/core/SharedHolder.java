/*
 * Exposes one HandlerExecutor instance as a static field, created at class load and shared by
 * every user.
 */
package app.core;

public abstract class SharedHolder {
    public static final HandlerExecutor sharedLock = new HandlerExecutor();
}
