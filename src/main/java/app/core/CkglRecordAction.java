/*
 * Handles the Ckgl log entry dialog's buttons. It either queues task 16 for the record, or runs
 * itself on the activity's executor to delete the record's row and then post a refresh back
 * through the activity's handler.
 */
package app.core;

import android.content.DialogInterface;

import com.garbetro.android.tools.CkglActivity;

/** The buttons of a Ckgl log entry's dialog: 0 undoes the stock change, 1 and 2 remove the entry from the log. */
public final class CkglRecordAction implements DialogInterface.OnClickListener, Runnable {
    public final CkglActivity activity;
    public final RecordInfo record;
    public final int kind;

    public CkglRecordAction(CkglActivity activity, RecordInfo record, int kind) {
        this.activity = activity;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only kind 0 queues task 16. Other kinds run this object's run() on the executor, which
        // keeps the database write off the click's thread.
        activity.executor.execute(kind == 0 ? new DispatchRunnable2(16, activity, record) : this);
    }

    @Override
    public final void run() {
        // The row is matched by the record's start offset, passed as the single where argument.
        activity.dbHelper.getWritableDatabase().delete(AppUtils2.decodeText(2106792751, ""),
                AppUtils2.decodeText(1510844394, ""), new String[]{String.valueOf(record.startOffset)});
        // Posted to the handler after the delete returns, so the follow-up step sees the row gone.
        activity.handler.post(new CkglTask(activity, 1));
    }
}
