/*
 * Opens the connection on whatever thread runs the task, with 8-second connect and read timeouts,
 * reads only the status code and disconnects in every case; the result is posted to the activity's
 * handler so showResult runs on that handler's thread.
 */
package app.core;

import com.garbetro.android.tools.WyqyActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/** The page status check: requests the address off the main thread and hands its HTTP status (-1 if none) to the screen. */
public final class QueryTask implements Runnable {
    public final WyqyActivity activity;
    public final String url;
    public final int kind;

    public QueryTask(WyqyActivity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int code;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            // Redirects are not followed, so a 301 or 302 is reported as itself, not as the
            // target's code.
            connection.setInstanceFollowRedirects(false);
            code = connection.getResponseCode();
        } catch (Exception e) {
            // Any failure, such as a malformed address, a timeout or a network error, becomes -1.
            code = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final int result = code;
        activity.handler.post(() -> activity.showResult(result));
    }
}
