package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Whether Play services are installed and recent enough, and where the user can get them. A stand-in for the
 * Play services library: the check asks the package manager.
 */
public class PlayServicesUtil {
    public static final String PACKAGE = "com.google.android.gms";
    public static final PlayServicesUtil instance = new PlayServicesUtil();

    /** 0 when installed at the minimum version or newer, 2 when too old, 1 when missing. */
    public int isAvailable(Context context, int minVersion) {
        try {
            long version = context.getPackageManager().getPackageInfo(PACKAGE, 0).getLongVersionCode();
            return version >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public Intent getErrorResolutionIntent(Context context, int code, String tag) {
        if (code != 1 && code != 2) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + PACKAGE))
                .setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public Intent getResolutionIntent(Context context, int code, String tag) {
        return getErrorResolutionIntent(context, code, tag);
    }

    /** Tells the user that Play services need their attention; here a log line with the error code. */
    public void postNotification(Context context, ConnectionResult result) {
        android.util.Log.w("PlayServicesUtil", "Play services error " + result.errorCode
                + (result.errorMessage == null ? "" : ": " + result.errorMessage));
    }

    public void notifyError(Context context, ConnectionResult result) {
        postNotification(context, result);
    }
}
