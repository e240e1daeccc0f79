/*
 * Declares the contract of a unit that can be started, paused and cleared, reports its lifecycle
 * state, and compares itself with another controller.
 */
package app.core;

public interface Controller {
  void start();

  boolean isFinished();

  boolean isPending();

  boolean isStarted();

  boolean isSameAs(Controller controller);

  void clear();

  boolean isRunning();

  void pause();
}
