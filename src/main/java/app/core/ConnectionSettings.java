package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The chat and account backend: its address and app id come from the backend section of the configuration
 * (saved to the preferences when the configuration is applied); calls run on a background thread and answer
 * on the main thread.
 */
public final class ConnectionSettings {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0)
                .getString(AppUtils2.decodeText(2092395682, ""), "").trim();
    }

    public static String getPort(Context context) {
        return context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0)
                .getString(AppUtils2.decodeText(969821839, ""), "").trim();
    }

    public static void postToMain(ApiCallback callback, String message) {
        mainHandler.post(new DispatchRunnable2(5, callback, message));
    }

    public static void runAsync(Context context, String action, JSONObject params, ApiCallback callback) {
        executor.execute(new TaskRunner(context, callback, params, action, 1));
    }
}
