package app.core;

import android.app.PendingIntent;
import android.os.Bundle;

/** A bind failed: the client hears of it on its looper, with the resolution if there is one. */
public class FailureTask implements Runnable {
    public final ServiceClient client;
    public final int errorCode;
    public final Bundle resolution;

    public FailureTask(ServiceClient client, int errorCode, Bundle resolution) {
        this.client = client;
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    @Override
    public void run() {
        PendingIntent intent = resolution == null ? null : (PendingIntent) resolution.getParcelable("pendingIntent");
        new BinderConnectTask(client, errorCode, null, resolution).execute(new ConnectionResult(errorCode, intent, null));
    }
}
