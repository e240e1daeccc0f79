/*
 * Handles a submitted line of text in one of two ways chosen by mode. Any nonzero mode stores the
 * trimmed text in shared preferences and shows a confirmation message, or an error message when
 * the text is blank. Mode 0 checks the text against a decoded pattern, stops quietly when
 * NetworkUtil reports a restriction, and requires a server URL. It then shows a loading dialog on
 * a live Activity and runs a CardTask on a new thread, giving it a main-looper Handler so results
 * can reach the UI thread.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garbetro.android.video.play.WatchTogetherActivity;

public final class InputSubmitListener implements MessageCallback2 {
    public final Context context;
    public final int mode;

    public InputSubmitListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onMessage(String text) {
        // A null text is treated as an empty string in both branches, so neither branch throws on
        // null input.
        if (this.mode != 0) {
            String trimmedText = text == null ? "" : text.trim();
            if (TextUtils.isEmpty(trimmedText)) {
                ViewUtils.showMessage(this.context, "", 23543196, 0);
            } else {
                // The preferences file name and the key are both decoded at call time, and apply()
                // writes asynchronously, so the confirmation message can appear before the value
                // is on disk.
                SharedPreferences preferences = this.context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0);
                preferences.edit()
                        .putString(AppUtils2.decodeText(223371487, ""), trimmedText)
                        .apply();
                ViewUtils.showMessage(this.context, "", 761249645, 0);
            }
        } else {
            String trimmedText = text == null ? "" : text.trim();
            String pattern = AppUtils2.decodeText(1434260255, "");
            // Text that fails the pattern skips the whole block and falls through to the error
            // message at the end of the method.
            if (trimmedText.matches(pattern)) {
                Context context = this.context;
                HttpClient httpClient = WatchTogetherActivity.httpClient;
                String token = trimmedText.trim();
                String pattern3 = AppUtils2.decodeText(1434260255, "");
                if (token.matches(pattern3)) {
                    try {
                        // A restricted state and an exception from the check both end the method
                        // without any message to the user.
                        if (NetworkUtil.isRestricted()) {
                            return;
                        }
                    } catch (Throwable e) {
                        return;
                    }
                    if (TextUtils.isEmpty(WatchTogetherActivity.getServerUrl(context))) {
                        ViewUtils.showMessage(context, "", 1236955995, 0);
                        return;
                    }
                    // A non-Activity context gets no loading dialog, and neither does an Activity
                    // that is already finishing, since showing a dialog there is pointless.
                    Activity activity = context instanceof Activity ? (Activity) context : null;
                    if (activity != null && !activity.isFinishing()) {
                        AppUtils.showLoadingDialog(activity);
                    }
                    Context appContext = context.getApplicationContext();
                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    // The task receives the application context as well as the original context,
                    // and it uses the main-looper handler to post back to the UI thread.
                    new Thread(new CardTask(appContext, token, handler, activity, context, 5)).start();
                    return;
                }
            }
            // Reached only when the trimmed text does not match the pattern.
            ViewUtils.showMessage(this.context, "", 162760319, 0);
        }
    }
}
