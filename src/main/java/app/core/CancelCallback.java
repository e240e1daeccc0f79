package app.core;

/** Told when a running operation (a fragment's animation, a continuation) is cancelled. */
public interface CancelCallback {
    void onCancel();
}
