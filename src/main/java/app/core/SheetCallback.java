package app.core;

/**
 * Told when the credentials sheet (AppUtils2.showConfirmSheet) finished, so the caller refreshes
 * what depends on the account.
 */
public interface SheetCallback {
    void onRequestFinished();
}
