/*
 * Holds the dialog as a plain Object and casts it to DialogInterface on each click, so a value of
 * another type fails only when clicked.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

/** A cancel button: closes its dialog. */
public final class DismissClick implements View.OnClickListener {
    public final Object dialog;
    public final int kind;

    public DismissClick(Object dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ((DialogInterface) dialog).dismiss();
    }
}
