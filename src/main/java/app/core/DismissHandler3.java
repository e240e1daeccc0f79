package app.core;

import android.content.DialogInterface;

import com.garbetro.android.MainActivity;

/** The update sheet closed: a forced update leaves the app, an optional one goes on to the permission check. */
public final class DismissHandler3 implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final boolean force;

    public DismissHandler3(MainActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (force) {
            activity.finish();
        } else {
            PermissionHelper.showPermissionDialog(activity);
        }
    }
}
