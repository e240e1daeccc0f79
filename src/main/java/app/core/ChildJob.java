/*
 * A callback that exposes its parent and can be cancelled with a cause.
 */
package app.core;

public interface ChildJob extends VoidCallback {
    Activatable getParent();

    boolean cancel(Throwable th);
}
