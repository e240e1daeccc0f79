package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {
    public final FragmentEffect target;

    public ForwardingReceiver(FragmentEffect fragmentEffect) {
        this.target = fragmentEffect;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.target.onResume();
    }
}
