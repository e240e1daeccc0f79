/*
 * Runnable that renders a bitmap from the host activity and hands the result to the host's main
 * handler, or reports a failure. With action 0 it renders and posts a BackgroundTask carrying the
 * bitmap. On any exception it posts a copy of itself with action 1, which dismisses the loading
 * dialog and shows a message unless quiet is set.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.garbetro.android.tools.TppjActivity;

/**
 * Bitmap加载任务
 */
public final class BitmapLoadTask implements Runnable {
    public final TppjActivity host;
    /**
     * When true, the failure path leaves the dialog alone and shows no message.
     */
    public final boolean quiet;
    public final int action;

    // 0=加载 1=加载失败
    public BitmapLoadTask(TppjActivity host, boolean quiet, int action) {
        this.action = action;
        this.host = host;
        this.quiet = quiet;
    }

    @Override
    public void run() {
        switch (action) {
            // Every action other than 0 takes this failure path, not only 1.
            default:
                if (!quiet) {
                    AppUtils.dismissLoadingDialog();
                    AppUtils3.postToMainThread(host, AppUtils2.decodeText(80556153, ""));
                }
                break;
            case 0:
                Handler handler = host.mainHandler;
                try {
                    Bitmap bitmap = host.renderBitmap(1080, true);
                    handler.post(new BackgroundTask(11, host, bitmap, quiet));
                } catch (Exception e) {
                    handler.post(new BitmapLoadTask(host, quiet, 1));
                }
                break;
        }

    }

}
