/*
 * Callback with one no-argument method called on cancellation.
 */
package app.core;

public interface CancelListener {
    public void onCancel();
}
