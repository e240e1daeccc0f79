/*
 * Handles the button clicks of AzbqlActivity. Action 0 closes the activity. Any other action asks
 * for confirmation and then deletes the files whose paths are stored in the activity's apps
 * entries. After deleting, it refreshes the adapter, and if no entries are left it shows the empty
 * layout in place of the list.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.AzbqlActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

/** Clicks of AzbqlActivity: 0 back, 1 delete every package file found, after asking. */
public final class ActivityClickListener3 implements View.OnClickListener {
    public final int actionId;
    public final AzbqlActivity activity;

    public ActivityClickListener3(AzbqlActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int flag = AzbqlActivity.DEFAULT_FLAG;
        switch (this.actionId) {
            case 0: {
                this.activity.finish();
                break;
            }
            // Every action id other than 0 lands here.
            default: {
                // When the list is empty no dialog is shown at all.
                if (activity.apps.isEmpty()) {
                    break;
                }
                // Deletion runs only from the positive button. Cancel has no listener and only
                // dismisses the dialog.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(StringDecoder.decodeText(1969218061, ""))
                        .setMessage(StringDecoder.decodeText(2026730037, ""))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(StringDecoder.decodeText(253908711, ""), (dialog, which) -> deleteAll())
                        .show();
                break;
            }
        }
    }

    /** Deletes the listed files; the ones that could not be deleted stay in the list. */
    public final void deleteAll() {
        // Walks from the end so that removing index i does not shift entries not yet visited. With
        // three items, removing index 2 leaves indices 0 and 1 unchanged.
        for (int i = activity.apps.size() - 1; i >= 0; i--) {
            MenuItem3 item = (MenuItem3) activity.apps.get(i);
            File file = new File(item.subtitle);
            // A file that no longer exists counts as deleted and leaves the list. A file whose
            // delete fails keeps its entry.
            if (!file.exists() || file.delete()) {
                activity.apps.remove(i);
            }
        }
        activity.adapter.notifyDataSetChanged();
        // The empty view replaces the list only when every entry was removed.
        if (activity.apps.isEmpty()) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }
    }
}
