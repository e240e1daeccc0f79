/*
 * Runnable that carries out one of three actions on a TpysActivity, chosen by type. Type 0 submits
 * a ListLoadTask with the activity's bitmap, compress option and slider quality to the activity's
 * executor. Type 1 polls TpysActivity.shouldExit every 2 seconds through the activity's handler
 * and posts a type 2 runnable once it returns true. Any other type finishes the activity and kills
 * the current process.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.TpysActivity;

public final class TaskRunnable4 implements Runnable {
    public final int type;
    public final TpysActivity activity;

    public TaskRunnable4(TpysActivity tpysActivity, int i) {
        this.type = i;
        this.activity = tpysActivity;
    }

    @Override
    public final void run() {
        int i = this.type;
        TpysActivity tpysActivity = this.activity;
        switch (i) {
            case 0:
                if (tpysActivity.sourceBitmap == null || tpysActivity.isFinishing() || tpysActivity.isDestroyed()) {
                    return;
                }
                // Quality is clamped to 1..100.
                tpysActivity.executor.execute(new ListLoadTask(tpysActivity, tpysActivity.requestCounter.incrementAndGet(), tpysActivity.sourceBitmap, tpysActivity.compressOption, Math.max(1, Math.min(100, (int) tpysActivity.qualitySlider.getValue()))));
                return;
            case 1:
                Handler handler = tpysActivity.handler;
                if (TpysActivity.shouldExit()) {
                    handler.post(new TaskRunnable4(tpysActivity, 2));
                    return;
                } else if (!tpysActivity.isFinishing() && !tpysActivity.isDestroyed()) {
                    // Reschedules checkTask rather than this runnable; polling stops once the
                    // activity is finishing or destroyed.
                    handler.postDelayed(tpysActivity.checkTask, 2000L);
                    return;
                } else {
                    return;
                }
            default:
                tpysActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
        }
    }
}
