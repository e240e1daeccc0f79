/*
 * A single Runnable whose taskId selects what it does with owner.payload, which must be an
 * SjhsActivity. Task 0 checks isProxyOrVpnActive. If that returns true, it posts task 1 to the
 * activity's main handler; otherwise it schedules the activity's cleanupTask after 2000 ms. Any
 * other id finishes the activity and then ends the whole process.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.SjhsActivity;

public final class FinishExitTask implements Runnable {
    public final int taskId;
    public final TaskDispatcher2 owner;

    public FinishExitTask(TaskDispatcher2 taskDispatcher2, int i) {
        this.taskId = i;
        this.owner = taskDispatcher2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        TaskDispatcher2 taskDispatcher2 = this.owner;
        switch (i) {
            case 0:
                SjhsActivity sjhsActivity = (SjhsActivity) taskDispatcher2.payload;
                boolean ready = SjhsActivity.isProxyOrVpnActive();
                Handler handler = sjhsActivity.mainHandler;
                if (ready) {
                    // Posting through mainHandler makes the finish-and-exit step run on that
                    // handler's thread instead of the current one.
                    handler.post(new FinishExitTask(taskDispatcher2, 1));
                    return;
                } else {
                    handler.postDelayed(sjhsActivity.cleanupTask, 2000L);
                    return;
                }
            default:
                ((SjhsActivity) taskDispatcher2.payload).finish();
                // System.exit(0) ends the process, so nothing that was queued after finish() gets
                // to run.
                System.exit(0);
                return;
        }
    }
}
