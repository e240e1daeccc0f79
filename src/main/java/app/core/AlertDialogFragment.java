/*
 * Dialog fragment whose dialog is either a preset Dialog or a lazily built empty AlertDialog, and
 * which forwards cancel events to an optional listener. onCreateDialog prefers the dialog field,
 * falls back to the cached alertDialog, and creates that from the hosting activity only when both
 * are null.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {
    public AlertDialog alertDialog;

    /**
     * May stay null, in which case cancel events are simply dropped.
     */
    public DialogInterface.OnCancelListener cancelListener;

    public Dialog dialog;

    public AlertDialogFragment() {}

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // Runs only when no preset dialog was given, before the fallback alert dialog is
            // chosen.
            setShowsDialog(false);
            if (alertDialog == null) {
                Activity activity = getActivity();
                // Building the fallback needs an attached activity, so it is checked here rather
                // than failing inside the builder.
                Preconditions3.checkNotNull(activity);
                // Cached in the field so repeated onCreateDialog calls reuse the same alert dialog
                // instead of building a new one.
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            dialog = alertDialog;
        }
        return dialog;
    }

    /**
     * The argument is ignored; fields start out the same as with the no-argument constructor.
     */
    public AlertDialogFragment(int i) {}
}
