/*
 * One class handles both halves of a download. With any action other than 0, it fetches the URL
 * over HTTP on the thread that runs it, saves the body through activity.saveToDownloads, and posts
 * a new action-0 task to activity.mainHandler. Action 0 then runs on that handler's thread: it
 * clears activity.downloading, calls AppStateChecker.refresh and shows a toast. The two
 * constructor fields change meaning by action. For action 0, useAltName is the success flag and
 * message is the file name; for the download, they are the naming choice and the URL.
 */
package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.DspjxActivity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.uz;

public final class DownloadTask implements Runnable {
    public final int action;
    public final DspjxActivity activity;
    public final boolean useAltName;
    public final String message;

    public DownloadTask(DspjxActivity activity, boolean useAltName, String message, int action) {
        this.action = action;
        this.activity = activity;
        this.useAltName = useAltName;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                DspjxActivity activity = this.activity;
                // Here useAltName carries the result posted by the download branch, and message
                // carries the file name it built.
                boolean success = this.useAltName;
                String fileName = this.message;
                activity.downloading = false;
                AppStateChecker.refresh();
                // The toast is skipped once the activity is finishing or destroyed, but the flag
                // reset and refresh still happen.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String msg = success ? uz.OO0o("", 1858432515, new StringBuilder(), fileName) : AppUtils2.decodeText(1181809972, "");
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                DspjxActivity activity = this.activity;
                boolean useAlt = this.useAltName;
                String url = this.message;
                String[] mediaKeys = DspjxActivity.mediaKeys;
                // The file name is a prefix and a suffix, both chosen by useAlt, around the
                // current time. Locale.ROOT keeps the formatted time independent of the device
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat(AppUtils2.decodeText(558610344, ""), Locale.ROOT);
                String timestamp = sdf.format(new Date());
                String fileName = new StringBuilder()
                        .append(useAlt ? AppUtils2.decodeText(1479226403, "") : AppUtils2.decodeText(1532439273, ""))
                        .append(timestamp)
                        .append(useAlt ? AppUtils2.decodeText(1512705556, "") : AppUtils2.decodeText(1512708836, ""))
                        .toString();
                // mimeType follows the same flag, so the name and the type stay matched.
                String mimeType = useAlt
                        ? AppUtils2.decodeText(358546762, "")
                        : AppUtils2.decodeText(2103752331, "");

                boolean success = false;
                try {
                    HttpRequestBuilder builder = new HttpRequestBuilder(4);
                    builder.setUrl(url);
                    builder.setHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1466268911, ""));
                    HttpRequest request = builder.build();
                    HttpCall call = new HttpCall(activity.httpClient, request);
                    try (HttpResponse2 response = call.execute()) {
                        ResponseBody body = response.body;
                        // Only a successful response that has a body is saved; otherwise success
                        // stays false.
                        if (response.isSuccessful() && body != null) {
                            long contentLength = body.oOO0();
                            // try-with-resources closes both the stream and the response, even
                            // when saving throws.
                            try (InputStream stream = body.O0oO()) {
                                success = activity.saveToDownloads(stream, contentLength, fileName, mimeType);
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Any exception while building, executing or saving counts as failure, and the
                    // main-thread step is still posted so downloading gets reset.
                    success = false;
                }

                final boolean result = success;
                final String name = fileName;
                // The result step is posted rather than run here, so the toast and the flag change
                // happen on the handler's thread.
                activity.mainHandler.post(new DownloadTask(activity, result, name, 0));
                break;
            }
        }
    }
}
