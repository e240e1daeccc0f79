/*
 * Loads a list of named links for a ZsdsActivity and reports the outcome back on the activity's
 * main handler, with the mode chosen at construction selecting the branch of run. Mode 0 checks
 * for an active VPN, requests the activity's keyword URL, and parses the response line by line
 * into NamedLink entries that it posts in a UiTask2 with code 19. Every failure path posts a new
 * ConfigLoaderTask with mode 1, 2 or 3 for the same activity and request id. Those follow-up modes
 * end the refresh only while the activity is alive and the id still matches its requestCounter, so
 * answers to superseded requests are dropped.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.ZsdsActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class ConfigLoaderTask implements Runnable {

    /**
     * 0 performs the load; 1 ends the refresh with no message; 2 and any other value end it and
     * show a toast.
     */
    public final int mode;
    public final ZsdsActivity activity;
    /**
     * Compared with the activity's requestCounter in the follow-up modes, so a result from an
     * older request never touches the UI.
     */
    public final int requestId;

    public ConfigLoaderTask(ZsdsActivity activity, int requestId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ZsdsActivity a = activity;
                int id = requestId;
                Handler mainHandler = a.mainHandler;
                // With a VPN active no request is sent; mode 1 just stops the refresh indicator.
                if (ZsdsActivity.isVpnActive()) {
                    mainHandler.post(new ConfigLoaderTask(a, id, 1));
                    return;
                }
                try {
                    HttpRequestBuilder builder = new HttpRequestBuilder(4);
                    builder.url(a.keyword);
                    builder.header(AppUtils2.decodeText(1211593876, ""),
                            AppUtils2.decodeText(1496252813, ""));
                    HttpRequest request = builder.build();
                    HttpClient client = ZsdsActivity.httpClient;
                    // The try-with-resources closes the response even when the early return below
                    // is taken.
                    try (HttpResponse2 response = new HttpCall(client, request).execute()) {
                        ResponseBody body = response.body;
                        // A non-success status or a missing body ends the refresh with a toast
                        // through mode 2.
                        if (!response.isSuccessful() || body == null) {
                            mainHandler.post(new ConfigLoaderTask(a, id, 2));
                            return;
                        }
                        ArrayList<NamedLink> applist = new ArrayList<>();
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(body.byteStream(), StandardCharsets.UTF_8))) {
                            String line;
                            // Name taken from the most recent header line; it is attached to the
                            // next line accepted by hasSuspiciousPrefix and then cleared, so it
                            // names one entry.
                            String currentGroup = null;
                            while ((line = reader.readLine()) != null) {
                                String trimmedLine = line.trim();
                                // Blank lines and lines starting with the first decoded prefix are
                                // skipped.
                                if (trimmedLine.isEmpty() || trimmedLine.startsWith(AppUtils2.decodeText(1812691398, ""))) continue;
                                if (trimmedLine.startsWith(AppUtils2.decodeText(1258240640, "")))
                                {
                                    // The group name is the text after the last comma: a header
                                    // ending in ",Movies" sets "Movies". A header ending in a
                                    // comma, or with no comma, leaves the previous name in place.
                                    int commaIndex = trimmedLine.lastIndexOf(',');
                                    if (commaIndex != -1 && commaIndex < trimmedLine.length() - 1)
                                        currentGroup = trimmedLine.substring(commaIndex + 1).trim();
                                    continue;
                                }
                                if (trimmedLine.startsWith("#")) continue;
                                if (currentGroup != null && ZsdsActivity.hasSuspiciousPrefix(trimmedLine)) {
                                    applist.add(new NamedLink(currentGroup, trimmedLine));
                                    // the name applies to the next entry only
                                    currentGroup = null;
                                    continue;
                                }
                                // Other lines are read as "name,url" when they lack the decoded
                                // marker; splitting with limit 2 keeps later commas in the url, so
                                // "A, x,y" gives name "A" and url "x,y".
                                if (!trimmedLine.contains(AppUtils2.decodeText(725409524, ""))) {
                                    String[] parts = trimmedLine.split(",", 2);
                                    if (parts.length == 2) {
                                        String name = parts[0].trim();
                                        String url = parts[1].trim();
                                        if (!name.isEmpty() && ZsdsActivity.hasSuspiciousPrefix(url))
                                            applist.add(new NamedLink(name, url));
                                    }
                                }
                            }
                        }
                        // Posted even when no line matched, so the UI receives an empty list
                        // rather than an error.
                        mainHandler.post(new UiTask2(a, id, applist, 19));
                    }
                } catch (Exception e) {
                    // Any exception from building, executing or reading the request goes to mode
                    // 3, which shows the same toast as mode 2.
                    mainHandler.post(new ConfigLoaderTask(a, id, 3));
                }
                break;
            }
            case 1: {
                ZsdsActivity a = activity;
                int id = requestId;
                // Skips UI work when the activity is finishing or destroyed, or when a newer
                // request has bumped requestCounter.
                if (!a.isFinishing() && !a.isDestroyed() && id == a.requestCounter.get())
                    a.refreshLayout.finishRefresh(0, false, false);
                break;
            }
            case 2: {
                ZsdsActivity a = activity;
                int id = requestId;
                if (!a.isFinishing() && !a.isDestroyed() && id == a.requestCounter.get()) {
                    a.refreshLayout.finishRefresh(0, false, false);
                    Toast.makeText(a, AppUtils2.decodeText(1303155954, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Reached by mode 3 from the catch block; it behaves exactly like mode 2.
            default: {
                ZsdsActivity a = activity;
                int id = requestId;
                if (!a.isFinishing() && !a.isDestroyed() && id == a.requestCounter.get()) {
                    a.refreshLayout.finishRefresh(0, false, false);
                    Toast.makeText(a, AppUtils2.decodeText(1303155954, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
