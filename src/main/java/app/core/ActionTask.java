/*
 * Runs one of three background jobs, chosen by a mode that the constructor sets. The jobs are:
 * downloading an update file with progress reports, posting a room action as JSON and passing the
 * reply to the UI thread, or closing a selection dialog and queuing follow-up work on an executor.
 * Each constructor stores its arguments in the shared fields primary through quaternary, plus key
 * and value. run casts them back according to mode, so what a field holds depends on which
 * constructor built the task. Results and failures reach the UI only through posted runnables.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

public final class ActionTask implements Runnable {
    /**
     * Picks the job in run: 0 is the download, 1 is the room action, and any other value is the
     * selection confirm. Only the constructors set it.
     */
    public final int mode;
    /**
     * These four fields hold different types in each mode. The casts in run must match the order
     * in which each constructor assigns them, or run throws ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    public final String key;
    public final String value;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // key arrives here as the url parameter and is used only to build the local file
                // name. value arrives as fileName and is the address that is actually requested.
                downloadUpdate((DispatchTask) primary, (Context) secondary, key, value, (EventRouter) tertiary, (ClickHandler3) quaternary);
                return;
            case 1:
                sendAction((WatchTogetherActivity) primary, key, value, (qj) secondary, (TextView) tertiary, (LinearLayout) quaternary);
                return;
            default:
                // Every mode other than 0 or 1 lands here, including the 2 that the third
                // constructor sets.
                confirmSelection((WzzlcxActivity) primary, (View) secondary, (DialogHolder) tertiary, (NamedValue) quaternary, key, value);
        }
    }

    // ================= case 0 =================
    private static void downloadUpdate(
            DispatchTask activityName,
            Context context,
            String url,
            String fileName,
            EventRouter progressView,
            ClickHandler3 targetView
    ) {
        // When the network check reports blocked, the failure callback held in primary is posted
        // instead of starting a request.
        if (NetworkUtil.isBlocked()) {
            UpdateUtils.handler.post(activityName);
            return;
        }

        File partFile = null;
        try {
            File updateDir = UpdateUtils.getUpdateDir(context);
            String safeFileName = UpdateUtils.sanitizeFileName(url);
            // The finished file and the in-progress file share a prefix and the sanitized name and
            // differ only in suffix. Any leftover partial file is deleted before writing starts.
            File targetApk = new File(updateDir, StringDecoder.decode(33043242, "") + safeFileName + StringDecoder.decode(1512766777, ""));
            partFile = new File(updateDir, StringDecoder.decode(33043242, "") + safeFileName + StringDecoder.decode(553080896, ""));
            if (partFile.exists()) partFile.delete();

            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
            requestBuilder.setUrl(fileName);
            requestBuilder.setHeader(StringDecoder.decode(1211593876, ""), StringDecoder.decode(1496252813, ""));
            requestBuilder.setHeader(StringDecoder.decode(783302463, ""), StringDecoder.decode(1513897362, ""));

            HttpCall requestCall = new HttpCall(UpdateUtils.httpClient, requestBuilder.build());
            // Published in a shared static so other code can set canceled on the running call. The
            // read loop and the catch block both read that flag, and finally clears the field.
            UpdateUtils.pendingCall = requestCall;

            try (HttpResponse2 responseManager = requestCall.execute()) {
                // A non-success status and a missing body both count as failure.
                ResponseBody body = responseManager.isSuccessful() ? responseManager.body : null;
                if (body == null) {
                    UpdateUtils.handler.post(activityName);
                    return;
                }
                // May be zero or negative when the length is unknown, which selects the
                // estimated-progress branch below.
                long contentLength = body.contentLength();

                try (InputStream inputStream = body.byteStream();
                     FileOutputStream outStream = new FileOutputStream(partFile)) {
                    byte[] buffer = new byte[16384];
                    int bytesRead;
                    long totalBytesRead = 0;
                    int lastProgress = -1;
                    long lastUiUpdateTime = 0;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        // Cancellation is checked only between reads, so it takes effect after the
                        // current chunk of up to 16384 bytes. The partial file is removed without
                        // posting the failure callback.
                        if (requestCall.canceled) {
                            partFile.delete();
                            return;
                        }
                        outStream.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;

                        long now = System.currentTimeMillis();
                        if (contentLength > 0) {
                            // Worked example: 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                            // 12,000,000 = 25. The multiplication is done in long so it cannot
                            // overflow int, and min caps the result at 100.
                            int progress = (int) Math.min(100, (totalBytesRead * 100) / contentLength);
                            // UI posts are limited to one per 100 ms and happen only when the
                            // percentage changes, but 100 always goes through so the final state
                            // is shown.
                            if (progress != lastProgress && (now - lastUiUpdateTime >= 100 || progress == 100)) {
                                lastProgress = progress;
                                int finalProgress = progress;
                                UpdateUtils.handler.post(new DelayedDispatch(progressView, finalProgress, finalProgress + "%", 0));
                                lastUiUpdateTime = now;
                            }
                        } else if (now - lastUiUpdateTime >= 200) {
                            // Unknown length: estimate progress from the downloaded megabytes
                            int progress = (int) Math.min(95, 10 + (totalBytesRead / (1024 * 1024)) * 3);
                            // Posted at most every 200 ms. The whole-megabyte count uses integer
                            // division, so after 5 MB the estimate is 10 + 5*3 = 25, and it
                            // reaches the 95 cap at 29 MB. The label shows the float megabyte
                            // count, and DelayedDispatch gets 1 here instead of the 0 used by the
                            // percentage branch.
                            String sizeStr = String.format(Locale.US, StringDecoder.decode(748306976, ""), totalBytesRead / (1024f * 1024f));
                            int finalProgress = progress;
                            UpdateUtils.handler.post(new DelayedDispatch(progressView, finalProgress, sizeStr, 1));
                            lastUiUpdateTime = now;
                        }
                    }
                    outStream.flush();
                }
            }

            // The partial file becomes the target only after UpdateUtils.isValidApk accepts it.
            // Any existing target is deleted first, so the rename does not have to replace an
            // existing file.
            if (UpdateUtils.isValidApk(partFile)) {
                if (targetApk.exists()) targetApk.delete();
                if (partFile.renameTo(targetApk)) {
                    // The false ownerOnly argument makes the file readable by everyone, not just
                    // the owner.
                    targetApk.setReadable(true, false);
                    // On success the file goes to the view held in quaternary through a
                    // MessageRunnable with code 0x15.
                    UpdateUtils.handler.post(new MessageRunnable(0x15, targetView, targetApk));
                } else {
                    partFile.delete();
                    UpdateUtils.handler.post(activityName);
                }
            } else {
                partFile.delete();
                UpdateUtils.handler.post(activityName);
            }
        } catch (Exception e) {
            // Drop the partial file and report failure unless the download was canceled
            if (partFile != null && partFile.exists()) partFile.delete();

            if (UpdateUtils.pendingCall != null && !UpdateUtils.pendingCall.canceled) {
                UpdateUtils.handler.post(activityName);
            }
        } finally {
            // Cleared on every exit path, including the early returns inside the try.
            UpdateUtils.pendingCall = null;
        }
    }

    // ================= case 1 =================
    private static void sendAction(
            WatchTogetherActivity activityName,
            String action,
            String originalData,
            qj dialog,
            TextView tvStatus,
            LinearLayout btnClose
    ) {
        // Every result of this method goes back to the activity through this handler.
        Handler activityCallback = activityName.uiHandler;

        // Starts as blocked, so if the check itself throws, nothing is sent. When blocked, no
        // callback is posted at all.
        boolean blocked = true;
        try { blocked = NetworkUtil.isBlocked(); } catch (Throwable ignored) {}

        if (!blocked) {
            try {
                JSONObject sendJson = new JSONObject();
                sendJson.put(StringDecoder.decode(1897127969, ""), StringDecoder.decode(1706427250, ""));
                sendJson.put(StringDecoder.decode(442869958, ""), activityName.roomId);
                sendJson.put(StringDecoder.decode(461798908, ""), activityName.deviceId);
                sendJson.put(StringDecoder.decode(1195020454, ""), action);
                sendJson.put(StringDecoder.decode(1513919478, ""), originalData);

                // The reply's code defaults to -1 and its message to a fallback string when the
                // fields are missing. Both go to UiUpdateTask3 along with the dialog and views,
                // for the UI thread to apply.
                JSONObject res = WatchTogetherActivity.postWithPrefs(activityName, sendJson);
                final int code = res.optInt(StringDecoder.decode(1511142394, ""), -1);
                final String msg = res.optString(StringDecoder.decode(1513961878, ""), StringDecoder.decode(1966805140, ""));

                activityCallback.post(new UiUpdateTask3(activityName, msg, code, dialog, tvStatus, btnClose));
            } catch (Exception e) {
                // Any failure while building, sending or reading the request posts
                // WatchTogetherTask with 6 instead.
                activityCallback.post(new WatchTogetherTask(activityName, 6));
            }
        }
    }

    // ================= default =================
    private static void confirmSelection(
            WzzlcxActivity activityName,
            View itemView,
            DialogHolder dialog,
            NamedValue item,
            String currentHash,
            String code
    ) {
        // Resets the item's scale to normal over 100 ms, then closes the dialog and shows a
        // loading indicator, all on the calling thread.
        itemView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        dialog.dismiss();
        AppUtils.showLoadingDialog(activityName);
        // The real work runs on the activity's executor through TaskRunner with selector 0x11. The
        // argument order puts code before currentHash, the reverse of this method's parameters.
        activityName.executor.execute(new TaskRunner((Object) activityName, (Object) item, (Object) code, (Object) currentHash, 0x11));
    }

    // Constructors
    public ActionTask(DispatchTask activityName, Context context, String appName, String apkUrl, EventRouter progressView, ClickHandler3 targetView) {
        // Mode 0 keeps appName in key and apkUrl in value. run passes these on as downloadUpdate's
        // url and fileName.
        this.mode = 0;
        this.primary = activityName;
        this.secondary = context;
        this.key = appName;
        this.value = apkUrl;
        this.tertiary = progressView;
        this.quaternary = targetView;
    }

    public ActionTask(WatchTogetherActivity activityName, String action, String originalData, qj dialog, TextView tvStatus, LinearLayout btnClose) {
        this.mode = 1;
        this.primary = activityName;
        this.key = action;
        this.value = originalData;
        // Mode 1 stores the dialog in secondary, where mode 0 keeps the Context.
        this.secondary = dialog;
        this.tertiary = tvStatus;
        this.quaternary = btnClose;
    }

    public ActionTask(WzzlcxActivity activityName, View itemView, DialogHolder dialog, NamedValue item, String currentHash, String code) {
        this.mode = 2;
        this.primary = activityName;
        this.secondary = itemView;
        this.tertiary = dialog;
        this.quaternary = item;
        this.key = currentHash;
        this.value = code;
    }
}
