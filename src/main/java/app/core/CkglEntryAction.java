/*
 * Handles the item-menu and confirm-dialog clicks for one Ckgl entry. Kind 0 is the menu listener,
 * which either edits the entry or opens a confirm dialog whose listener is a new instance of kind
 * 1.
 */
package app.core;

import android.content.DialogInterface;

import com.garbetro.android.R;
import com.garbetro.android.tools.CkglActivity;

/** The long-press menu of a Ckgl stock item: 0 edits it, 1 deletes it once confirmed. */
public final class CkglEntryAction implements DialogInterface.OnClickListener {
    public final CkglActivity activity;
    public final PingStats entry;
    public final int kind;

    public CkglEntryAction(CkglActivity activity, PingStats entry, int kind) {
        this.activity = activity;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whichever button reaches the kind 1 listener, task 17 is queued with the entry on the
        // activity's executor.
        if (kind == 1) {
            activity.executor.execute(new DispatchRunnable2(17, activity, entry));
        } else if (which == 0) {
            activity.showEditDialog(entry);
        } else {
            // Any menu index other than 0 asks for confirmation first.
            ConfirmHelper.request(activity, activity.getString(R.string.ah_ckgl_delete_confirm), new CkglEntryAction(activity, entry, 1));
        }
    }
}
