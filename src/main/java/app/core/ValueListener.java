/*
 * Listener told of a new float value and a playing flag.
 */
package app.core;

public interface ValueListener {

    void onValueChanged(float value, boolean isPlaying);
}
