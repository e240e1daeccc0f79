/*
 * Callback whose one method, onComplete, takes no arguments and returns nothing.
 */
package app.core;

public interface VoidCallback {
   void onComplete();
}
