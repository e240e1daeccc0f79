/*
 * Handles a dialog button click by starting the stored intent for a result on its host, then
 * always dismisses the dialog. The kind chosen at construction decides how the host is cast.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class IntentLaunchListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Intent intent;
    public final Object host;

    public IntentLaunchListener(Intent intent, Object host, int kind) {
        this.kind = kind;
        this.intent = intent;
        this.host = host;
    }

    public final void launchIntent() {
        // Kind 0 casts host to GoogleApiActivity and any other kind casts it to LifecycleHost, so
        // a host of the wrong type throws ClassCastException. Both use request code 2, and a null
        // intent does nothing.
        switch (this.kind) {
            case 0:
                Intent intent = this.intent;
                if (intent != null) {
                    ((GoogleApiActivity) this.host).startActivityForResult(intent, 2);
                    return;
                }
                return;
            default:
                Intent intent2 = this.intent;
                if (intent2 != null) {
                    LifecycleHost lifecycleHost = (LifecycleHost) this.host;
                    lifecycleHost.startActivityForResult(intent2, 2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // An ActivityNotFoundException, raised when no activity handles the intent, is absorbed
        // here. The finally block dismisses the dialog whatever happens.
        try {
            launchIntent();
        } catch (ActivityNotFoundException e) {
            Build.FINGERPRINT.contains("generic");
        } finally {
            dialogInterface.dismiss();
        }
    }
}
