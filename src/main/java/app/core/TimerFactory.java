/*
 * Single-method factory that turns a BackDispatcher into a ValueDecoder handle.
 */
package app.core;

public interface TimerFactory {
    ValueDecoder createHandle(BackDispatcher composable);
}
