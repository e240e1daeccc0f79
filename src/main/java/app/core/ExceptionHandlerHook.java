package app.core;

/**
 * A handler told of every coroutine exception that nobody caught.
 */
public interface ExceptionHandlerHook {
    void handleException(Throwable exception);
}
