/*
 * Runs one of several reader-screen steps picked by the action code: hide the loading indicator,
 * show a toast, restore the saved page or finish the activity. Code 4 and the default check the
 * destroyed flag, isFinishing and isDestroyed before any UI work, so a late run after the screen
 * closes does nothing visible. Code 0 sets the destroyed flag that those checks read, and codes 1
 * and 2 share saveAllowed.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.SmartEduReaderActivity;

public final class ReaderActionRunnable implements Runnable {
    public final int action;
    public final SmartEduReaderActivity activity;

    public ReaderActionRunnable(SmartEduReaderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int flag;
        switch (action) {
            case 0:
                // Setting destroyed first makes code 4 and the default skip their UI work if they
                // run later. renderTask is cleared before the cancel, and cancel errors are
                // swallowed so finish still runs.
                activity.destroyed = true;
                HttpCall renderCall = activity.renderTask;
                activity.renderTask = null;
                if (renderCall != null) {
                    try {
                        renderCall.cancel();
                    } catch (Exception e) {
                    }
                }
                activity.finish();
                return;
            case 1:
                activity.saveAllowed = false;
                return;
            case 2:
                // saveAllowed is read before it is cleared, so the toast shows only while saving
                // was still allowed; once code 1 or an earlier code 2 has run, code 2 shows
                // nothing.
                boolean wasAllowed = activity.saveAllowed;
                activity.saveAllowed = false;
                AppStateChecker.hideLoading();
                if (wasAllowed && !activity.isFinishing() && !activity.isDestroyed()) {
                    Toast.makeText(activity, StringDecoder.decodeText(1027358966, ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                Activity actv = activity;
                flag = SmartEduReaderActivity.defaultValue;
                AppStateChecker.hideLoading();
                // This check uses only the platform state, not the destroyed flag.
                if (!actv.isFinishing() && !actv.isDestroyed()) {
                    Toast.makeText(actv, StringDecoder.decodeText(2115089281, ""), Toast.LENGTH_SHORT).show();
                    actv.finish();
                    return;
                }
                return;
            case 4:
                flag = SmartEduReaderActivity.defaultValue;
                AppStateChecker.hideLoading();
                if (!activity.destroyed && !activity.isFinishing() && !activity.isDestroyed()) {
                    SharedPreferences prefs = activity.preferences;
                    // A saved page outside 0 to pageCount-1 falls back to 0. With pageCount 10, a
                    // stored 12 or -1 becomes 0, while a stored 3 stays 3 and is shown as 4 with
                    // the decoded separator and 10.
                    int savedPage = prefs != null ? prefs.getInt(activity.lastPageKey, 0) : 0;
                    activity.currentPage = (savedPage >= 0 && savedPage < activity.pageCount) ? savedPage : 0;
                    activity.pageIndicator.setText((activity.currentPage + 1) + StringDecoder.decodeText(1513939942, "") + activity.pageCount);
                    activity.pageList.setAdapter(new MultiTypeAdapter(14, activity));
                    activity.saveButton.setVisibility(View.VISIBLE);
                    // Only a page past the first is scrolled to through ooO0 and announced in a
                    // toast with its one-based number.
                    if (activity.currentPage > 0) {
                        activity.layoutManager.ooO0(activity.currentPage, 0);
                        Toast.makeText(activity, StringDecoder.decodeText(189374370, "") + (activity.currentPage + 1) + StringDecoder.decodeText(1513882178, ""), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
            default:
                flag = SmartEduReaderActivity.defaultValue;
                AppStateChecker.hideLoading();
                if (!activity.destroyed && !activity.isFinishing() && !activity.isDestroyed()) {
                    Toast.makeText(activity, StringDecoder.decodeText(453704294, ""), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
