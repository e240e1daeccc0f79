/*
 * Dispatches a button click on a TppjActivity by mode. Mode 0 launches the activity's pick
 * launcher with a fixed argument, mode 1 shows a loading dialog and queues a ScreenshotTask on the
 * activity's executor unless the item list is empty, and any other mode finishes the activity.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.TppjActivity;

/**
 * 点击按钮监听器
 */
public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final TppjActivity activity;

    public ClickListener(TppjActivity tppjActivity, int i) {
        this.mode = i;
        this.activity = tppjActivity;
    }

    @Override
    public final void onClick(View view) {
        int m0 = this.mode;
        TppjActivity activity0 = this.activity;
        switch (m0) {
            case 0:
                activity0.pickLauncher.launch(
                        app.core.AppUtils2.decodeText(734616161, ""));
                break;
            case 1:
                // An empty list posts a message to the main thread and returns before any dialog
                // or task is created.
                if (activity0.items.isEmpty()) {
                    String s = app.core.AppUtils2.decodeText(1229261997, "");
                    FavoritesStore.postToMainThread(activity0, s);
                    return;
                }
                AppUtils.showLoadingDialog(activity0);
                ScreenshotTask decodeTask =
                        new ScreenshotTask(activity0, 1);
                activity0.executor.execute(decodeTask);
                break;
            default:
                int defaultMode = TppjActivity.defaultMode;
                activity0.finish();
                break;
        }
    }
}
