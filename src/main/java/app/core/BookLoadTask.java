/*
 * Runnable with two roles chosen by mode. Mode 0 fetches the entries of activity.book at
 * activity.pageKey from activity.repository and posts a BackgroundTask carrying them to
 * activity.mainHandler; any exception instead posts a new BookLoadTask with mode 1 to that same
 * handler. Mode 1, like every non-zero mode, is the failure step: only when showToast is set does
 * it dismiss the loading dialog and show a toast, and the toast only appears while the activity is
 * neither finishing nor destroyed.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.AkxsReaderActivity;

import java.util.ArrayList;

public final class BookLoadTask implements Runnable {

    public final int mode;
    public final AkxsReaderActivity activity;
    public final boolean showToast;

    public BookLoadTask(AkxsReaderActivity activity, boolean showToast, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Handler handler = activity.mainHandler;
                try {
                    ArrayList items = activity.repository.fetchEntries(activity.book,
                            activity.pageKey);
                    handler.post(new BackgroundTask(activity, items, showToast, 0));
                } catch (Exception e) {
                    handler.post(new BookLoadTask(activity, showToast, 1));
                }
                break;
            default:
                if (showToast) {
                    AppUtils.dismissLoadingDialog();
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        Toast.makeText(activity,
                                AppUtils2.decodeText(889852507,
                                        ""),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
