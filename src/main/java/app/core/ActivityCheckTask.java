/*
 * Runs one of two actions against a TpwzhActivity held in the dispatcher's target. Mode 0 asks
 * TpwzhActivity.isVpnActive(). If that is true it posts a mode-1 task to the activity's
 * mainHandler. Otherwise, while the activity is alive, it reposts the activity's scrollCallback
 * after 2000 ms. Any other mode finishes the activity and then kills the current process.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.TpwzhActivity;

/**
 * Activity 状态检测守护任务
 */
public final class ActivityCheckTask implements Runnable {

    public final int mode;
    public final DispatchRunnable3 dispatcher;

    public ActivityCheckTask(DispatchRunnable3 dispatcher, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                checkLoop();
                break;
            // Every mode other than 0 ends here. finish() is called before killProcess, because
            // nothing after killProcess is expected to run.
            default:
                ((com.garbetro.android.tools.TpwzhActivity) dispatcher.target).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    private void checkLoop() {
        com.garbetro.android.tools.TpwzhActivity act = (com.garbetro.android.tools.TpwzhActivity) dispatcher.target;
        boolean flag = com.garbetro.android.tools.TpwzhActivity.isVpnActive();

        Handler handler = act.mainHandler;
        if (flag) {
            // The shutdown goes through the handler as a separate message instead of running
            // inline inside this check.
            handler.post(new ActivityCheckTask(dispatcher, 1));
        } else {
            // Skipping the repost once the activity is finishing or destroyed ends the 2-second
            // polling cycle.
            if (!act.isFinishing() && !act.isDestroyed()) {
                // 2 秒后再次投递检测回调
                handler.postDelayed(act.scrollCallback, 2000);
            }
        }
    }
}
