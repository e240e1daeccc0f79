/*
 * Hooks an implementer supplies for start, stop and release events.
 */
package app.core;

public interface StartupCallbacks {
    void onStart();

    void onStop();

    void onRelease();
}
