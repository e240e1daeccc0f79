/*
 * A progress and lifecycle callback in which only onCancel has an empty default body.
 */
package app.core;

public interface StateCallback {
    
    void onProgress(int progress);
    void onFinish();
    void onStop();
    void onPause();
    default void onCancel() {
    }
}
