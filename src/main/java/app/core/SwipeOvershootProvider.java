/*
 * Single-method contract that returns the maximum swipe overshoot as an int.
 */
package app.core;

public interface SwipeOvershootProvider {
  int getSwipeMaxOvershoot();
}
