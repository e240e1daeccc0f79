/*
 * Runnable whose mode picks its work: modes 0 and 1 both call finishLoading(index, true) on the
 * activity. Any other mode runs the load step, posting mode 0 to the main handler when
 * NetworkUtil.isDetected returns true. Otherwise it fetches the category page and the first
 * category's books and posts a ResolveTask with them, or mode 1 when anything fails.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.tools.XbwyxjActivity;

import java.util.ArrayList;
import java.util.List;

public final class LoadRunnable implements Runnable {
    public final int mode;
    public final XbwyxjActivity activity;
    public final int index;

    public LoadRunnable(XbwyxjActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int index = this.index;
        XbwyxjActivity activity = this.activity;
        switch (mode) {
            case 0: {
                HttpClient client = XbwyxjActivity.httpClient;
                activity.finishLoading(index, true);
                break;
            }
            case 1: {
                HttpClient client = XbwyxjActivity.httpClient;
                activity.finishLoading(index, true);
                break;
            }
            default: {
                Handler handler = activity.mainHandler;
                boolean networkAvailable = NetworkUtil.isDetected();
                if (networkAvailable) {
                    handler.post(new LoadRunnable(activity, index, 0));
                } else {
                    try {
                        final String pageHtml = XbwyxjActivity.fetchPageBody(StringDecoder.decodeText(1141019376,""));
                        final ArrayList parsedCategories = XbwyxjActivity.parseCategories(pageHtml);

                        // An empty parse falls back to the default categories, so get(0) below has
                        // an item; its value is made absolute before fetching.
                        final List navigationItems = parsedCategories.isEmpty() ? XbwyxjActivity.defaultCategories() : parsedCategories;
                        String categoryUrl = ((NamePair) navigationItems.get(0)).value;
                        final String categoryHtml = XbwyxjActivity.fetchPageBody(XbwyxjActivity.absoluteUrl(categoryUrl));
                        // An empty category body gives an empty book list instead of being parsed.
                        final List books = TextUtils.isEmpty(categoryHtml) ? new ArrayList() : XbwyxjActivity.parseBooks(categoryHtml);
                        // Results go back through the handler, so the activity receives them on
                        // the handler's thread.
                        handler.post(new ResolveTask(activity, index, navigationItems, books, 7));
                    } catch (Exception exception) {
                        // Any fetch or parse failure still ends in finishLoading through mode 1.
                        handler.post(new LoadRunnable(activity, index, 1));
                    }
                }
                break;
            }
        }
    }
}
