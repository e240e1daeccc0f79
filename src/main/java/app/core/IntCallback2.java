/*
 * Single-method callback that hands an int position to its implementer.
 */
package app.core;

public interface IntCallback2 {
    void onPositionChanged(int position);
}
