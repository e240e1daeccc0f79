package app.core;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Asks the user to confirm a message; the listener gets the OK click. */
public final class ConfirmHelper {

    private ConfirmHelper() {
    }

    public static void request(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
