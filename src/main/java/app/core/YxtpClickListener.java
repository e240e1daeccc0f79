/*
 * Serves three buttons of one screen through a mode switch. Mode 0 launches a content picker for a
 * decoded type through the activity's image-picking launcher. Mode 1 starts background work on the
 * cached bitmap, and any other mode closes the activity.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.garbetro.android.tools.YxtpActivity;

public final class YxtpClickListener implements View.OnClickListener {
    public final int mode;
    public final YxtpActivity activity;

    public YxtpClickListener(YxtpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        YxtpActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int zeroValue = YxtpActivity.ZERO_VALUE;
                Intent intentToStart = new Intent("android.intent.action.GET_CONTENT");
                intentToStart.setType(AppUtils2.decodeText(734616161, ""));
                activity.pickImageLauncher.OO0O0(intentToStart);
                break;
            case 1:
                // Without a cached bitmap only a message is posted; otherwise a loading dialog is
                // shown and YxtpBackgroundTask runs on a new thread, off the UI thread.
                if (activity.cacheBitmap == null) {
                    FavoritesStore.postToMainThread(activity, AppUtils2.decodeText(1295052173, ""));
                    break;
                } else {
                    AppUtils.showLoadingDialog(activity);
                    new Thread(new YxtpBackgroundTask(activity, 0)).start();
                    break;
                }
            default:
                int zeroValue2 = YxtpActivity.ZERO_VALUE;
                activity.finish();
                break;
        }
    }
}
