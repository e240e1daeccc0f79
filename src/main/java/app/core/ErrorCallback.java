package app.core;

/** Told when a sign-in or account request has finished (whatever its outcome). */
public interface ErrorCallback extends SheetCallback {
    void onRequestFinished();
}
