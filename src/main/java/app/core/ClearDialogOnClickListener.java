package app.core;

import android.content.DialogInterface;

/** Declines installing the downloaded update: the pending package is dropped and the dialog closes. */
public final class ClearDialogOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateUtils.pendingApk = null;
        dialog.dismiss();
    }
}
