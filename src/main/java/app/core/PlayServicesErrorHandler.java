/*
 * Handler that checks Play services availability when it receives message 1 and, for certain
 * result codes, posts an error notification with a resolution intent. It runs on the constructing
 * thread's looper, or on the main looper when that thread has none.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

public final class PlayServicesErrorHandler extends MainThreadHandler {
    public final PlayServicesUtil availability;
    public final Context context;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int i;
                int codeVal = PlayServicesLibrary.clientVersion;
                int checkApkVersion = this.availability.isAvailable(this.context, codeVal);
                i = AvailabilityCodes.CODES;
                // Only codes 1, 2, 3 and 9 lead to a notification; any other result is ignored.
                if (checkApkVersion == 1 || checkApkVersion == 2 || checkApkVersion == 3 || checkApkVersion == 9) {
                    Intent pendingErrorResolutionIntent = this.availability.getErrorResolutionIntent(this.context, checkApkVersion, "");
                    // The PendingIntent is null when no resolution intent exists, so the
                    // ConnectionResult then carries no action.
                    this.availability.notifyError(this.context, new ConnectionResult(checkApkVersion, pendingErrorResolutionIntent == null ? null : PendingIntent.getActivity(this.context, 0, pendingErrorResolutionIntent, 201326592), null));
                    return;
                }
                return;
            default:
                i = msg.what;
                int length = String.valueOf(i).length();
                new StringBuilder(length + 39);
                return;
        }
    }

    public PlayServicesErrorHandler(PlayServicesUtil playServicesUtil, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = playServicesUtil;
        // The application context is stored rather than the context passed in.
        this.context = context.getApplicationContext();
    }
}
