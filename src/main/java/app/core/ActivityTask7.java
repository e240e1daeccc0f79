/*
 * Runs one of several steps for an SjhsActivity, chosen by taskId. Each step either updates the
 * screen or does blocking network work and reports back by posting another task to the activity's
 * mainHandler. Step 6 resolves a link from inputText, stores it in pendingText and hands it to
 * TaskRunner2. Any id outside 0 to 6 downloads pendingText to a file under external storage. Steps
 * 1, 2 and 3 show the failure messages those two network steps post, and step 4 either posts step
 * 5, which ends the process, or schedules the activity's cleanupTask.
 */
package app.core;

import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.SjhsActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class ActivityTask7 implements Runnable {
    /**
     * Selects the branch in run(); ids 0 to 6 have their own cases, and every other value,
     * negative ones included, runs the download.
     */
    public final int taskId;
    public final SjhsActivity activity;

    public ActivityTask7(SjhsActivity sjhsActivity, int taskId) {
        this.taskId = taskId;
        this.activity = sjhsActivity;
    }

    @Override
    public final void run() {
        Handler handler;
        int task = this.taskId;
        // Position in the JSON key list scanned by case 6; it starts at 0, so the first matching
        // key in list order wins.
        int index = 0;
        SjhsActivity sjhsActivity = this.activity;
        switch (task) {
            case 0:
                {
                    int flag = SjhsActivity.DEFAULT_FLAG;
                    sjhsActivity.getClass();
                    try {
                        // A failure while showing the loading dialog is swallowed, so this step
                        // never throws.
                        AppUtils.showLoadingDialog(sjhsActivity);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 1:
                {
                    int flag = SjhsActivity.DEFAULT_FLAG;
                    // Each error step calls clearPendingCallbacks first and then shows a short
                    // toast (duration 0) with its own decoded message.
                    sjhsActivity.clearPendingCallbacks();
                    Toast.makeText(sjhsActivity, AppUtils2.decodeText(1785979759, ""), 0).show();
                }
                break;
            case 2:
                {
                    int flag = SjhsActivity.DEFAULT_FLAG;
                    sjhsActivity.clearPendingCallbacks();
                    Toast.makeText(sjhsActivity, AppUtils2.decodeText(651331791, ""), 0).show();
                }
                break;
            case 3:
                {
                    int flag = SjhsActivity.DEFAULT_FLAG;
                    sjhsActivity.clearPendingCallbacks();
                    Toast.makeText(sjhsActivity, AppUtils2.decodeText(552214082, ""), 0).show();
                }
                break;
            case 4:
                Handler handler2 = sjhsActivity.mainHandler;
                // When isProxyOrVpnActive reports true, the process is shut down through step 5;
                // otherwise cleanupTask runs after 2000 ms.
                if (SjhsActivity.isProxyOrVpnActive()) {
                    handler2.post(new ActivityTask7(sjhsActivity, 5));
                } else {
                    handler2.postDelayed(sjhsActivity.cleanupTask, 2000L);
                }
                break;
            case 5:
                {
                    int flag = SjhsActivity.DEFAULT_FLAG;
                    // System.exit(0) ends the whole process right after finish, so nothing queued
                    // after this step runs.
                    sjhsActivity.finish();
                    System.exit(0);
                }
                break;
            case 6:
                handler = sjhsActivity.mainHandler;
                try {
                    // "&" is used when inputText already has a query string and "?" otherwise, so
                    // the extra parameter joins the URL correctly either way.
                    String separator = sjhsActivity.inputText.contains("?") ? "&" : "?";
                    // The appended value is System.nanoTime followed by a random number from 100
                    // to 999, so the URL differs on each call; nanoTime 123456789 and random 457
                    // give 123456789457.
                    String url = sjhsActivity.inputText + separator + AppUtils2.decodeText(1513918558, "") + System.nanoTime() + ((int) ((Math.random() * 900.0d) + 100.0d));
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    // Redirects are not followed, so that a 301, 302, 303, 307 or 308 response can
                    // be read here and its header taken as the resolved link.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setConnectTimeout(8000);
                    httpURLConnection.setReadTimeout(8000);
                    httpURLConnection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1822433199, ""));
                    // Connect and read each time out after 8000 ms; a timeout throws into the
                    // catch, which posts step 2.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307 && responseCode != 308) {
                        if (responseCode == 200) {
                            // A null content type is treated like a non-matching one, so the body
                            // is read and parsed as JSON.
                            String contentType = httpURLConnection.getContentType();
                            // Otherwise the requested URL itself is used.
                            if (contentType == null || !contentType.toLowerCase().startsWith(AppUtils2.decodeText(1667636259, ""))) {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                                StringBuilder sb = new StringBuilder();
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    sb.append(line);
                                }
                                bufferedReader.close();
                                String body = sb.toString();
                                // url is cleared before parsing so that, if none of the six keys
                                // is present, the result is empty and step 1 is posted.
                                url = "";
                                // A body that is not a JSON object makes the constructor throw,
                                // which posts step 2 instead.
                                JSONObject json = new JSONObject(body);
                                String[] keys = {AppUtils2.decodeText(1513970552, ""), AppUtils2.decodeText(1513949652, ""), AppUtils2.decodeText(294774428, ""), AppUtils2.decodeText(1513959325, ""), AppUtils2.decodeText(1511158205, ""), AppUtils2.decodeText(1667362011, "")};
                                while (true) {
                                    if (index >= 6) {
                                        break;
                                    }
                                    String key = keys[index];
                                    if (json.has(key)) {
                                        url = json.optString(key);
                                        break;
                                    }
                                    index++;
                                }
                            }
                        } else {
                            // Any status other than 200 or the five redirect codes yields an empty
                            // url and so step 1.
                            url = "";
                        }
                    } else {
                        // For a redirect the link is the value of the named response header; a
                        // missing header gives null, which also leads to step 1.
                        url = httpURLConnection.getHeaderField(AppUtils2.decodeText(790011330, ""));
                    }
                    if (url == null || url.isEmpty()) {
                        handler.post(new ActivityTask7(sjhsActivity, 1));
                    } else {
                        // A link beginning with one decoded string gets another decoded string put
                        // in front of it before use.
                        if (url.startsWith(AppUtils2.decodeText(1513921527, ""))) {
                            url = AppUtils2.decodeText(1647151800, "") + url;
                        }
                        // pendingText is set before TaskRunner2 runs; the default case later reads
                        // it as the download address.
                        sjhsActivity.pendingText = url;
                        handler.post(new TaskRunner2(4, sjhsActivity, url));
                    }
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    // Any exception here, including a malformed URL, a timeout or a JSON error,
                    // posts step 2.
                    handler.post(new ActivityTask7(sjhsActivity, 2));
                }
                break;
            default:
                handler = sjhsActivity.mainHandler;
                try {
                    HttpURLConnection httpURLConnection2 = (HttpURLConnection) new URL(sjhsActivity.pendingText).openConnection();
                    httpURLConnection2.setConnectTimeout(8000);
                    httpURLConnection2.setReadTimeout(8000);
                    httpURLConnection2.connect();
                    int responseCode2 = httpURLConnection2.getResponseCode();
                    if (responseCode2 == 200) {
                        // The folder is made on first use; if mkdirs fails, opening the file below
                        // throws and step 3 is posted.
                        File file = new File(Environment.getExternalStorageDirectory(), AppUtils2.decodeText(2066683022, ""));
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        StringBuilder sb2 = new StringBuilder();
                        // The file name is titleText, an underscore, the current time in
                        // milliseconds and a decoded suffix, so downloads of one title differ by
                        // the time stamp.
                        sb2.append(sjhsActivity.titleText);
                        sb2.append("_");
                        sb2.append(System.currentTimeMillis());
                        sb2.append(AppUtils2.decodeText(1512708836, ""));
                        File file2 = new File(file, sb2.toString());
                        // A trailing separator keeps the prefix test below from accepting a
                        // sibling folder whose name merely starts the same way.
                        String basePath = file.getCanonicalPath();
                        if (!basePath.endsWith(File.separator)) {
                            basePath = basePath + File.separator;
                        }
                        // The file's canonical path must lie inside the folder; a titleText such
                        // as "../x" resolves outside it, throws, and posts step 3.
                        if (!file2.getCanonicalPath().startsWith(basePath)) {
                            throw new IOException("Invalid file name");
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        InputStream inputStream = httpURLConnection2.getInputStream();
                        // The body is copied in 4096-byte chunks; read returns -1 at end of
                        // stream, and only then are the streams closed and the finished file given
                        // to TaskRunner2.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read != -1) {
                                fileOutputStream.write(buffer, 0, read);
                            } else {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                inputStream.close();
                                handler.post(new TaskRunner2(5, sjhsActivity, file2));
                                break;
                            }
                        }
                    } else {
                        // A non-200 status goes to ShowHttpErrorRunnable with the code and the
                        // value 15, and no folder or file is created.
                        handler.post(new ShowHttpErrorRunnable(sjhsActivity, responseCode2, 15));
                    }
                    httpURLConnection2.disconnect();
                } catch (Exception e) {
                    handler.post(new ActivityTask7(sjhsActivity, 3));
                }
                break;
        }
    }
}
