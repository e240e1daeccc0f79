/*
 * Closes the record's sheet once removal is confirmed; the dialog button pressed and the stored
 * context, record and kind do not change what happens.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

/** The confirmed removal of a record (kind 0): the record's sheet closes. */
public final class RecordAction implements DialogInterface.OnClickListener {
    public final Context context;
    public final SheetDialog dialog;
    public final RecordItem record;
    public final int kind;

    public RecordAction(Context context, SheetDialog dialog, RecordItem record, int kind) {
        this.context = context;
        this.dialog = dialog;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // Dismissing only while showing means a repeated click, or a sheet that is already closed,
        // does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
