/*
 * Loads a video list over HTTP and reports failures back to the screen. It runs in one of two
 * modes: any nonzero mode fetches and parses the list off the main thread, and mode 0 runs on the
 * main thread to show an error. On success the fetch caches the items, saves the raw body to
 * SharedPreferences and posts a TaskRunner2 to the activity's handler. On failure it posts a new
 * mode-0 instance of itself carrying the message text.
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.ShortVideoHubActivity;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ActivityFetchTask implements Runnable {
    /**
     * Mode 0 selects the main-thread error path; any other value runs the network fetch.
     */
    public final int mode;
    public final ShortVideoHubActivity activity;
    /**
     * In the fetch path this is the list address; in mode 0 it carries the message text shown to
     * the user instead.
     */
    public final String url;

    public ActivityFetchTask(ShortVideoHubActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        String separator;
        String message;
        ShortVideoHubActivity activity = this.activity;
        int mode = this.mode;
        String url = this.url;
        HttpURLConnection connection = null;
        switch (mode) {
            case 0:
                ConcurrentHashMap cache = ShortVideoHubActivity.videoCache;
                // Guards against touching the views of an activity that is finishing or destroyed;
                // in either case the task does nothing.
                if (!activity.isFinishing()) {
                    if (!activity.isDestroyed()) {
                        // Clears the loading flag and ends the refresh indicator with a failed
                        // result.
                        activity.isLoading.set(false);
                        activity.refreshLayout.finishRefresh(false);
                        // The message appears only when nothing is listed yet, so a list loaded
                        // earlier stays on screen after a failed reload.
                        if (activity.videoItems.isEmpty()) {
                            activity.statusTipView.setText(url);
                            activity.statusTipView.setVisibility(0);
                        }
                    }
                    return;
                }
                return;
            default:
                Handler handler = activity.mainHandler;
                try {
                    // In a restricted environment no request is made. The main thread gets a
                    // RefreshOrFinishTask with mode 1, and the finally block finds no connection
                    // to close.
                    if (!ShortVideoHubActivity.isRestrictedEnv()) {
                        // Picks & when the address already has a query string and ? otherwise, so
                        // the appended parameter keeps the query well formed.
                        if (url.contains("?")) {
                            separator = "&";
                        } else {
                            separator = "?";
                        }
                        // The current time in milliseconds is appended so each request address
                        // differs. The cache and preferences below still key on the plain url.
                        String requestUrl = url + separator + AppUtils2.decodeText(1514007807, "") + System.currentTimeMillis();
                        // Proxy.NO_PROXY opens a direct connection that ignores any system proxy
                        // settings.
                        connection = (HttpURLConnection) new URL(requestUrl).openConnection(Proxy.NO_PROXY);
                        connection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
                        // Connect and read each time out after 8000 ms, and the resulting
                        // exception takes the catch path.
                        connection.setConnectTimeout(8000);
                        connection.setReadTimeout(8000);
                        connection.setUseCaches(false);
                        connection.setRequestProperty(AppUtils2.decodeText(1549435845, ""), AppUtils2.decodeText(1052975713, ""));
                        connection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1081356428, ""));
                        // Only status 200 reads the body; any other status posts an error message
                        // to the main thread without throwing.
                        if (connection.getResponseCode() == 200) {
                            String body = ShortVideoHubActivity.readStream(connection.getInputStream()).trim();
                            CmsResult cmsResult = ShortVideoHubActivity.parseVideoList(body);
                            // A null result or an empty item list counts as failure. Throwing
                            // sends it down the same catch path as network errors.
                            if (cmsResult != null && !((ArrayList) cmsResult.items).isEmpty()) {
                                // Stores a new list copied from cmsResult.items, so later changes
                                // to that list don't alter the cached entry.
                                ShortVideoHubActivity.videoCache.put(url, new ArrayList((ArrayList) cmsResult.items));
                                // Saves the raw body under a key made of a prefix plus
                                // url.hashCode(). apply() writes it asynchronously.
                                activity.getSharedPreferences(AppUtils2.decodeText(200945958, ""), 0).edit().putString(AppUtils2.decodeText(620731852, "") + url.hashCode(), body).apply();
                                // The parsed result goes to the main thread through the activity's
                                // handler, where the views can be updated.
                                handler.post(new TaskRunner2(2, activity, cmsResult));
                            } else {
                                throw new Exception(AppUtils2.decodeText(85160323, ""));
                            }
                        } else {
                            message = AppUtils2.decodeText(268038000, "");
                            handler.post(new ActivityFetchTask(activity, message, 0));
                        }
                    } else {
                        handler.post(new RefreshOrFinishTask(activity, 1));
                        return;
                    }
                } catch (Exception e) {
                    message = AppUtils2.decodeText(606804060, "");
                    handler.post(new ActivityFetchTask(activity, message, 0));
                } finally {
                    // Runs on every path, including the early return, and releases the connection
                    // when one was opened.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
        }
    }
}
