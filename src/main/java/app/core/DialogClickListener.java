/*
 * Handles a dialog button press for the activity by the mode fixed at construction. Mode 0 asks
 * permissionLauncher for the activity-recognition permission, and any other mode puts a fixed
 * decoded message into statusText.
 */
package app.core;

import android.content.DialogInterface;

import com.garbetro.android.tools.JsbsActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsbsActivity activity;

    public DialogClickListener(JsbsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                this.activity.permissionLauncher.launch("android.permission.ACTIVITY_RECOGNITION");
                return;
            default:
                this.activity.statusText.setText( AppUtils2.decodeText(
                        703642562, ""));
                return;
        }
    }
}
