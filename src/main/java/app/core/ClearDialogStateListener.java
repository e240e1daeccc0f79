/*
 * When the dialog is cancelled, clears the four pending fields held statically on AppStateChecker
 * and then runs the optional callback given at construction.
 */
package app.core;

import android.content.DialogInterface;

public final class ClearDialogStateListener implements DialogInterface.OnCancelListener {
    public final Runnable onCancelCallback;

    public ClearDialogStateListener(Runnable onCancel) {
        this.onCancelCallback = onCancel;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AppStateChecker.pendingDialog = null;
        AppStateChecker.pendingContent = null;
        AppStateChecker.pendingAction = null;
        AppStateChecker.pendingOwner = null;

        // The callback may be null; in that case cancelling only clears the pending state.
        Runnable callback = onCancelCallback;
        if (callback != null) {
            callback.run();
        }
    }
}
