/*
 * Runnable for the MbltpActivity held in TaskDispatcher2.payload. Mode 0 checks isVpnActive: if it
 * is true, it posts a mode 1 instance. Otherwise it schedules activity.updateRunnable after 2000
 * ms. Mode 1 finishes the activity and ends the process.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.MbltpActivity;

public final class SplashRunnable implements Runnable {
    public final int mode;
    public final TaskDispatcher2 owner;

    public SplashRunnable(TaskDispatcher2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MbltpActivity activity = (MbltpActivity) owner.payload;
                boolean vpn = MbltpActivity.isVpnActive();
                Handler mainHandler = activity.mainHandler;
                if (vpn) {
                    // A fresh instance with the same owner does the exit, run later on the
                    // activity's main handler.
                    mainHandler.post(new SplashRunnable(owner, 1));
                } else {
                    mainHandler.postDelayed(activity.updateRunnable, 2000L);
                }
                break;
            }
            default: {
                MbltpActivity activity = (MbltpActivity) owner.payload;
                activity.finish();
                System.exit(0);
                break;
            }
        }
    }
}
