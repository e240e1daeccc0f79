/*
 * Runnable for a failed load: it dismisses the shared loading dialog, then shows a short toast
 * made of the load-failed text and the exception's message.
 */
package app.core;

import android.app.Activity;
import android.widget.Toast;

import com.garbetro.android.R;

/** A screen's request failed (kind 0): the loading dialog closes and the error shows. */
public final class ErrorTask implements Runnable {
    public final Activity activity;
    public final Exception error;
    public final int kind;

    public ErrorTask(Activity activity, Exception error, int kind) {
        this.activity = activity;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoadingDialog();
        // The dialog is dismissed even when no toast follows, so it never stays up over a screen
        // that is finishing or already destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, activity.getString(R.string.ah_load_failed) + ": " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
