/*
 * Relays every broadcast it receives to the monitor's onResume. The context and intent are
 * ignored, so any matching broadcast reruns the monitor's resume logic.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {
    public final PowerSaveLocationMonitor target;

    public ForwardingReceiver(PowerSaveLocationMonitor fragmentEffect) {
        this.target = fragmentEffect;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.target.onResume();
    }
}
