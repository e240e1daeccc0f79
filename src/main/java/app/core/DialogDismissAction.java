/*
 * Dismisses the same dialog on every click; calling dismiss on a dialog that is no longer showing
 * does nothing further.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

/** A cancel button: closes its dialog (kind 6). */
public final class DialogDismissAction implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissAction(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
