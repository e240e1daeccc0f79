/*
 * Shows an OK/Cancel alert with the message; the helper itself is the OK listener and runs the
 * stored action, while Cancel has no listener and only closes the dialog.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Asks the user to confirm a message; the action runs on OK. */
public final class PromptHelper implements DialogInterface.OnClickListener {
    public final Runnable action;

    public PromptHelper(Runnable action) {
        this.action = action;
    }

    public static void show(Context context, String message, Runnable action) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, new PromptHelper(action))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set only on the positive button, so which needs no check.
        action.run();
    }
}
