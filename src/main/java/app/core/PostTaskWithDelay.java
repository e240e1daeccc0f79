package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.AzbtqActivity;

/** Main-thread steps of AzbtqActivity with a text: 0 filter the list by the search word, 1 report where a package was saved. */
public final class PostTaskWithDelay implements Runnable {
    public final AzbtqActivity activity;
    public final String text;
    public final int kind;

    public PostTaskWithDelay(AzbtqActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoadingDialog();
        if (kind == 0) {
            activity.searchQuery = text == null ? "" : text.trim();
            activity.filterApps();
        } else {
            Toast.makeText(activity, AppUtils2.decodeText(977526459, "") + text, Toast.LENGTH_LONG).show();
        }
    }
}
