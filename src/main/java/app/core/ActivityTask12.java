/*
 * Runs one of three activity actions chosen by an int code, so one Runnable type can be posted to
 * the main handler for each. Code 0 checks for an active VPN and either posts code 2 or schedules
 * pageLoader after two seconds; code 1 starts a pull-to-refresh; any other code closes the
 * activity and ends the process.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.ZsdsActivity;

public final class ActivityTask12 implements Runnable {
    public final int action;
    public final ZsdsActivity activity;

    public ActivityTask12(final ZsdsActivity mactivity, final int mparam) {
        this.action = mparam;
        this.activity = mactivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                Handler mainHandler = activity.mainHandler;
                if (ZsdsActivity.isVpnActive()) {
                    mainHandler.post(new ActivityTask12(activity, 2));
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    mainHandler.postDelayed(activity.pageLoader, 2000L);
                }
                break;
            }
            case 1: {
                HttpClient httpClient = ZsdsActivity.httpClient;

                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.refreshLayout.autoRefresh();
                break;
            }
            default: {
                HttpClient httpClient = ZsdsActivity.httpClient;

                // 结束页面并退出进程
                if (!activity.isFinishing()) activity.finish();

                // Runs after finish() so the activity is told to close before the whole process
                // stops; nothing after this line executes.
                System.exit(0);
                break;
            }
        }
    }
}
