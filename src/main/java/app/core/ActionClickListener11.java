/*
 * Handles a press on one activity button, chosen by the action code fixed at construction. Code 0
 * closes the activity. Codes 1 to 3 set a selected index and start the activity's result launcher.
 * Code 4 checks the payloads and a config URL before it starts a QrCodeRunnable. Any other code
 * starts an ActivityTask9 once a bitmap exists. Background tasks run on the activity's executor
 * after AppUtils.showLoadingDialog, and user messages go through FavoritesStore.postToMainThread.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.tools.SkmshyActivity;

import java.util.Map;

// Click handler for the SkmshyActivity buttons; the action index selects the button.
public final class ActionClickListener11 implements View.OnClickListener {
    public final int action;
    public final SkmshyActivity activity;

    public ActionClickListener11(SkmshyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int flag = SkmshyActivity.defaultFlag;
                activity.finish();
                break;
            case 4:
                // Counts how many of the three payload strings are non-empty. Two filled and one
                // empty give 1+1+0 = 2, which passes the check below; only one filled gives 1,
                // which posts a message and stops.
                int count =
                        (!activity.alipayPayload.isEmpty() ? 1 : 0) + (!activity.wechatPayload.isEmpty() ? 1 : 0) + (!activity.qqPayload.isEmpty() ? 1 : 0);
                if (count < 2) {
                    FavoritesStore.postToMainThread(activity,
                            StringDecoder.decodeText(1085639279, ""));
                    break;
                }

                String savedUrl = "";
                try {
                    // A missing or empty map, a URL that starts with neither decoded prefix, or
                    // any exception leaves savedUrl empty, and the check below then posts a
                    // message instead of starting the task.
                    Map map = ConfigManager.getInstance().getVipConfig();
                    if (map != null && !map.isEmpty()) {
                        savedUrl = (String) map.get(StringDecoder.decodeText(518930700, ""));
                        // The second key is read only when the first key gives null or an empty
                        // string.
                        if (TextUtils.isEmpty(savedUrl)) {
                            savedUrl = (String) map.get(StringDecoder.decodeText(246018559, ""));
                        }
                        if (
                                !TextUtils.isEmpty(savedUrl) && !savedUrl.startsWith(StringDecoder.decodeText(271332357, "")) && !savedUrl.startsWith(StringDecoder.decodeText(572667096, ""))) {
                            savedUrl = "";
                        }
                    } else {
                        savedUrl = "";
                    }
                } catch (Exception e) {
                    savedUrl = "";
                }

                if (TextUtils.isEmpty(savedUrl)) {
                    FavoritesStore.postToMainThread(activity,
                            StringDecoder.decodeText(969287325, ""));
                    break;
                }

                AppUtils.showLoadingDialog(activity);
                activity.executor.execute(
                        new QrCodeRunnable(activity, savedUrl, 1));
                break;
            case 3:
                // Codes 3, 2 and 1 set selectedIndex to 2, 1 and 0 before the same launch call, so
                // selectedIndex is the only thing that tells the three buttons apart.
                activity.selectedIndex = 2;
                activity.resultLauncher.OO0O0(
                        StringDecoder.decodeText(734616161, ""));
                break;
            case 2:
                activity.selectedIndex = 1;
                activity.resultLauncher.OO0O0(
                        StringDecoder.decodeText(734616161, ""));
                break;
            case 1:
                activity.selectedIndex = 0;
                activity.resultLauncher.OO0O0(
                        StringDecoder.decodeText(734616161, ""));
                break;
            default:
                // If qrBitmap is null, no task starts and a message is posted instead.
                if (activity.qrBitmap == null) {
                    FavoritesStore.postToMainThread(activity,
                            StringDecoder.decodeText(981079584, ""));
                    break;
                }
                AppUtils.showLoadingDialog(activity);
                activity.executor.execute(
                        new ActivityTask9(activity, 0));
                break;
        }
    }
}
