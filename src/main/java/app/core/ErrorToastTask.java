/*
 * Reports a failure from background work. When run, it dismisses the loading dialog and passes
 * FavoritesStore.postToMainThread a message built from a decoded prefix plus the exception's
 * message. The mode only picks the prefix: mode 0 gets one, and any other value gets the other.
 */
package app.core;

import com.garbetro.android.tools.JggqtActivity;

public final class ErrorToastTask implements Runnable {
    public final int mode;
    public final Exception error;
    public final JggqtActivity activity;

    public ErrorToastTask(JggqtActivity activity, Exception error, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int defaultFlags = JggqtActivity.DEFAULT_FLAGS;
                AppUtils.dismissLoadingDialog();
                FavoritesStore.postToMainThread(this.activity, AppUtils2.decodeText(2005093906, "") + this.error.getMessage());
                break;
            default:
                int defaultFlags2 = JggqtActivity.DEFAULT_FLAGS;
                AppUtils.dismissLoadingDialog();
                FavoritesStore.postToMainThread(this.activity, AppUtils2.decodeText(971878391, "") + this.error.getMessage());
                break;
        }
    }
}
